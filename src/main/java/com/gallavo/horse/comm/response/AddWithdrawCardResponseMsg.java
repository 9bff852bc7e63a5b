/*
 * Reply to adding a withdrawal card, with only the inherited flag and message.
 */
package com.gallavo.horse.comm.response;

public class AddWithdrawCardResponseMsg extends GallavoResponseMsg {
}
