/*
 * Serializable member level rule with growth, cost and threshold values as strings, plus a checked
 * flag starting false.
 */
package com.gallavo.horse.beans;

import java.io.Serializable;

public class MemberLevel implements Serializable{
    public String growth_value;
    public String cost_amount;
    public String level_name;
    public String level_critical_value;
    public String rule_id;
    public boolean checked = false;
}
