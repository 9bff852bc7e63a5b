/*
 * Reply listing the pay types with their rates and notes, the two settlement cards and the current
 * settlement type.
 */
package com.gallavo.horse.comm.response;

import com.gallavo.horse.beans.CardInfo;

import java.util.List;

public class PayTypeResponseMsg extends GallavoResponseMsg {
    public List<McodeRate> mcode_rate_list;
    public String speed_memo;
    public String payee_memo;
    public String cmbc_memo;
    /**
     * Both card fields use CardInfo, whose statue runs from 1 to 4.
     */
    public CardInfo gallavo_clear_card;
    public CardInfo cmbc_clear_card;
    /** 1 D0, 2 T1, 3 民生 */
    public String clear_type;

    public static class McodeRate {
        /** 1 D0, 2 T1, 3 民生 */
        public String biz_clear;
        public String biz_name;
        public String rate;
    }
}
