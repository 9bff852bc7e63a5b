/*
 * Reply to creating an order, with only the inherited fields.
 */
package com.gallavo.horse.comm.response;

public class CreateOrderResponseMsg extends GallavoResponseMsg {
}
