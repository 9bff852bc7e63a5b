/*
 * Stand-in for MPAndroidChart (not served by Maven Central): a renderer, not rebuilt. Only the
 * members the app calls; it keeps the data it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
