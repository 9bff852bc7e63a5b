/*
 * Adds no fields, so the reply holds only the inherited success and result_code_msg.
 */
package com.gallavo.horse.comm.response;

public class SDKPayResponseMsg extends GallavoResponseMsg {
}
