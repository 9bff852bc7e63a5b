/*
 * Reply type holding only the inherited success flag and message.
 */
package com.gallavo.horse.comm.response;

public class GetAdvsResponseMsg extends GallavoResponseMsg {
}
