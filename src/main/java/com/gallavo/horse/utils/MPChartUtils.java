/*
 * Fills a PieChart with one data set built from the given entries, then redraws it.
 */
package com.gallavo.horse.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.gallavo.horse.Constants;

import java.util.ArrayList;

public class MPChartUtils {

    /** 饼图数据, 每块一种颜色 */
    public static void setPieChartData(PieChart pieChart, ArrayList<PieEntry> entries) {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // Colours cycle through Constants.COUPON_COLORS; with three colours, slice 3 takes
            // colour 0 again.
            colors.add(Color.parseColor(Constants.COUPON_COLORS[i % Constants.COUPON_COLORS.length]));
        }
        // The empty label gives the data set no name in the legend.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        pieChart.setData(new PieData(dataSet));
        // invalidate() makes the chart draw the new data.
        pieChart.invalidate();
    }
}
