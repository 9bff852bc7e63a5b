package com.gallavo.horse.comm.response;

/**
 * Fields every reply carries. Subclasses must not declare fields of the same names.
 */
public class GallavoResponseMsg {
    public boolean success;
    public String result_code_msg;
}
