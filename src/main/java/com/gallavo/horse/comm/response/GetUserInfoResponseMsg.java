/*
 * Reply type carrying just the inherited flag and message.
 */
package com.gallavo.horse.comm.response;

public class GetUserInfoResponseMsg extends GallavoResponseMsg {
}
