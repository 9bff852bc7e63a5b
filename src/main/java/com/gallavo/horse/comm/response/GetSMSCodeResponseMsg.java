package com.gallavo.horse.comm.response;

/**
 * The code itself goes to the phone alone; the server checks it when the form is sent.
 */
public class GetSMSCodeResponseMsg extends GallavoResponseMsg {
}
