/*
 * Stand-in for MPAndroidChart (not served by Maven Central): a renderer, not rebuilt. Only the
 * members the app calls; it keeps the data it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
