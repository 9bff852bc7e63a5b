/*
 * Ad check totals: the summed amount as BigDecimal and a count.
 */
package com.gallavo.horse.beans;

import java.math.BigDecimal;

public class AdCheckBean {
    public BigDecimal totalAmount;
    public int checkNum;
}
