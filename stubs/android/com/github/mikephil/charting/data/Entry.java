// Small replacement for the MPAndroidChart pie chart API, written for this app.
package com.github.mikephil.charting.data;

public class Entry {

    private final float value;

    public Entry(float value, int xIndex) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
