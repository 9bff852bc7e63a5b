/*
 * Reply to adding a store, with only the inherited success flag and message.
 */
package com.gallavo.horse.comm.response;

public class AddStoreResponseMsg extends GallavoResponseMsg {
}
