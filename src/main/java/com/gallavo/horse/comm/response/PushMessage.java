package com.gallavo.horse.comm.response;

/**
 * A push payload; type CTM03 announces a new payment.
 */
public class PushMessage {
    public String type;
}
