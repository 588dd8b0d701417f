// Small replacement for the MPAndroidChart pie chart API, written for this app.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.0");

    /** 30f gives "30.0 %". */
    public String format(float percent) {
        return decimalFormat.format(percent) + " %";
    }
}
