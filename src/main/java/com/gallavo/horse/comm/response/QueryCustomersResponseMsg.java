/*
 * Response returning one page of Customer records, with an inner class for the item count, current
 * page and page total.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.Customer;

import java.util.ArrayList;

public class QueryCustomersResponseMsg extends GallavoResponseMsg {
    public class CustomerPageInfo {
        public int items;
        public int page;
        public int pages;
    }

    public ArrayList<Customer> customerPageListJson;
    public CustomerPageInfo pageJson;

}
