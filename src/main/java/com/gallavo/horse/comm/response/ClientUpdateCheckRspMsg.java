/*
 * Reply to the update check, using only the inherited success flag and message.
 */
package com.gallavo.horse.comm.response;

public class ClientUpdateCheckRspMsg extends GallavoResponseMsg {
}
