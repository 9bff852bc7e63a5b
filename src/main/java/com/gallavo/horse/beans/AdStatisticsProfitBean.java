/*
 * Pairs a day string with that day's profit as a BigDecimal.
 */
package com.gallavo.horse.beans;

import java.math.BigDecimal;

public class AdStatisticsProfitBean {

    public String day;

    public BigDecimal profit;

}
