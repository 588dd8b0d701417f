// Small replacement for the MPAndroidChart pie chart API, written for this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieData {

    private final List<String> xVals;
    private final PieDataSet dataSet;
    private PercentFormatter formatter;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = new ArrayList<String>(xVals);
        this.dataSet = dataSet;
    }

    /**
     * Only stored here, for the stub PieChart to read; MPAndroidChart passes the formatter on to
     * each data set.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public PercentFormatter getValueFormatter() {
        return formatter;
    }
}
