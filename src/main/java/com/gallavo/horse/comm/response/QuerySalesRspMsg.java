/*
 * Response wrapping the discount list, reusing the AddSaleParam request type for each entry.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.comm.param.AddSaleParam;

import java.util.ArrayList;

public class QuerySalesRspMsg extends GallavoResponseMsg {
    public ArrayList<AddSaleParam> discounts;
}
