/*
 * Reply type with only the inherited success flag and message.
 */
package com.gallavo.horse.comm.response;

public class GetStoreInfoResponseMsg extends GallavoResponseMsg {
}
