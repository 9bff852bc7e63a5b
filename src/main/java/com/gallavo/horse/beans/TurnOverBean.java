/*
 * Turnover totals as BigDecimal values, with sent and checked counts.
 */
package com.gallavo.horse.beans;

import java.math.BigDecimal;

public class TurnOverBean {
    public BigDecimal yyTurnover;
    public BigDecimal yyCommission;
    public int sendNum;
    public int checkNum;
}
