/*
 * Response holding the details of a single customer as one Customer field.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.Customer;

public class QueryCustomerDetailResponseMsg extends GallavoResponseMsg {
    public Customer customerDetailsModelJson;
}
