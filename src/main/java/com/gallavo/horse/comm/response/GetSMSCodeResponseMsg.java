package com.gallavo.horse.comm.response;

/**
 * Both codes are Strings, so leading zeros survive; no length is enforced here.
 */
public class GetSMSCodeResponseMsg extends GallavoResponseMsg {
    public String activation_code;
    public String valid_code;
}
