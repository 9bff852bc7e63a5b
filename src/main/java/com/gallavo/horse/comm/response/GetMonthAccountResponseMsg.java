/*
 * Holds the bill list reply and the month report reply. These carry an overall summary, per-store
 * totals, and a page of orders with the total row count. Every amount and count is text, so
 * readers parse it themselves.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.AccountDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the bill list and of the month report.
 */
public class GetMonthAccountResponseMsg extends GallavoResponseMsg {
    public OrderSummary order_summary;
    public List<StoreSummary> order_summary_by_store;
    public OrdersList orders_list;

    public static class OrderSummary {
        public String sum_trade_amount;
        public String trade_count;
        public String sum_fee;
        /**
         * Kept under the field name sum_arivall as it stands.
         */
        public String sum_arivall;
    }

    public static class StoreSummary {
        public String store_alias;
        public String trade_amount;
    }

    public static class OrdersList {
        /**
         * The rows AccountDetailAdapter displays.
         */
        public ArrayList<AccountDetail> orders;
        public Paginator paginator;
    }

    public static class Paginator {
        /**
         * The total number of rows as text, not the size of this page.
         */
        public String row_count;
    }
}
