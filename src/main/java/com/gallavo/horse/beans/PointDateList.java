/*
 * Holds chart data as three lists: x-axis date strings and two float series. Each list starts
 * empty, not null. The setters store the given list reference without copying its items, so later
 * changes the caller makes to that list show through here.
 */
package com.gallavo.horse.beans;

import java.util.ArrayList;
import java.util.List;

public class PointDateList {
    private List<String> xDates = new ArrayList<>();
    private List<Float> yList1 = new ArrayList<>();
    private List<Float> yList2 = new ArrayList<>();

    public PointDateList() {
    }

    public List<String> getxDates() {
        return xDates;
    }

    public void setxDates(List<String> xDates) {
        this.xDates = xDates;
    }

    public List<Float> getyList1() {
        return yList1;
    }

    public void setyList1(List<Float> yList1) {
        this.yList1 = yList1;
    }

    public List<Float> getyList2() {
        return yList2;
    }

    public void setyList2(List<Float> yList2) {
        this.yList2 = yList2;
    }
}
