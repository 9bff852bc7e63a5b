package com.gallavo.horse.beans;

import java.io.Serializable;

public class CardInfo implements Serializable {
    /** 1 未开通, 2 待审核, 3 失败, 4 已开通 */
    public int statue;
    public String cardNo;
}
