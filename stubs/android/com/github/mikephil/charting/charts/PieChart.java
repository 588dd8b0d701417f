// Small replacement for the MPAndroidChart pie chart API, written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/**
 * Draws one slice per entry, in entry order, clockwise from the top, each in the data set's
 * colour and labelled with its value (its share of the sum when percent values are on). Below
 * the pie, one legend line per x label in the same order, with the slice colour.
 */
public class PieChart extends View {

    private PieData data;
    private boolean usePercentValues;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** The label drawn on slice i: its share of sum as percent, or its raw value. */
    private String sliceLabel(int i, float sum) {
        float value = data.getDataSet().getEntries().get(i).getValue();
        if (!usePercentValues) {
            return String.valueOf(value);
        }
        float percent = sum == 0f ? 0f : value / sum * 100f;
        PercentFormatter formatter = data.getValueFormatter();
        return formatter != null ? formatter.format(percent) : String.valueOf(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> xVals = data.getXVals();
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12f * density;
        float lineHeight = textSize * 1.5f;
        textPaint.setTextSize(textSize);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float legendHeight = lineHeight * xVals.size();
        float diameter = Math.min(width, height - legendHeight);
        if (diameter <= 0f) {
            diameter = Math.min(width, height);
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop();
        oval.set(left, top, left + diameter, top + diameter);

        float sum = 0f;
        for (Entry e : entries) {
            sum += e.getValue();
        }

        // Slices, then their labels on top, at two thirds of the radius.
        float start = -90f;
        float radius = diameter / 2f;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sum == 0f ? 0f : entries.get(i).getValue() / sum * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (sweep > 0f) {
                double middle = Math.toRadians(start + sweep / 2f);
                float x = oval.centerX() + (float) Math.cos(middle) * radius * 2f / 3f;
                float y = oval.centerY() + (float) Math.sin(middle) * radius * 2f / 3f;
                canvas.drawText(sliceLabel(i, sum), x, y + textSize / 3f, textPaint);
            }
            start += sweep;
        }

        // Legend: a colour box and the x label, one line each, in entry order.
        textPaint.setTextAlign(Paint.Align.LEFT);
        float y = oval.bottom + lineHeight;
        for (int i = 0; i < xVals.size(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(getPaddingLeft(), y - textSize, getPaddingLeft() + textSize, y, slicePaint);
            canvas.drawText(xVals.get(i), getPaddingLeft() + textSize * 1.5f, y, textPaint);
            y += lineHeight;
        }
    }
}
