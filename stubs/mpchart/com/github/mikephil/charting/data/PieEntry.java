/*
 * Stand-in for MPAndroidChart (not served by Maven Central): a renderer, not rebuilt. Only the
 * members the app calls; it keeps the data it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }
}
