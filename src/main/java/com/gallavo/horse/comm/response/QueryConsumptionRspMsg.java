/*
 * Response for a consumption query: one page of Consume records, a totals block and paging
 * numbers.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.Consume;

import java.util.ArrayList;

public class QueryConsumptionRspMsg extends GallavoResponseMsg {
    /**
     * The totals are held as strings, unlike the int paging fields, so any arithmetic on them
     * needs parsing first.
     */
    public class ConsumeTotal {
        public String consumeNum;
        public String totalConsume;
        public String totalRecharge;
    }

    public class ConsumePageInfo {
        public int items;
        public int page;
        public int pages;
    }

    public ArrayList<Consume> consumePageListJson;
    public ConsumeTotal consumeTotalModelJson;
    public ConsumePageInfo pageJson;

}
