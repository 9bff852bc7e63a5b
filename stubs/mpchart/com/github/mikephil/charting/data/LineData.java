/*
 * Stand-in for MPAndroidChart (not served by Maven Central): a renderer, not rebuilt. Only the
 * members the app calls; it keeps the data it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getValues()) {
                max = Math.max(max, e.getY());
            }
        }
        return max;
    }
}
