// Small replacement for the MPAndroidChart pie chart API, written for this app.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    private int[] colors = { Color.GRAY };

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<Entry>(entries);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
