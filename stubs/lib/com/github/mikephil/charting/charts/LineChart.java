/*
 * Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting, JitPack only): a View that draws its
 * LineData: the x labels, the left y axis with its range and labels, each data set as a line (smoothed
 * when drawCubic) with circles and formatted values, the legend when enabled, and the description.
 * animateX reveals the lines from left to right. Touch, drag and zoom are kept only as settings.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String description = "Description";
    private String noDataTextDescription;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float phaseX = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        if (data == null || data.getDataSets().isEmpty()) {
            // 没有数据时显示的文字
            paint.setTextAlign(Paint.Align.CENTER);
            // With noDataTextDescription set, that text replaces the default message here, while
            // MPAndroidChart draws its no-data message and then draws the description on a line
            // below it.
            String text = noDataTextDescription != null ? noDataTextDescription : "No chart data available.";
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // y 轴范围: 固定值优先, 否则取数据的最小/最大值
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (axisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0f, min);
        }
        if (axisLeft.getAxisMinValue() != null) {
            min = axisLeft.getAxisMinValue();
        }
        if (axisLeft.getAxisMaxValue() != null) {
            max = axisLeft.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1f;
        }
        float text = dp(14);
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean legendShown = legend.isEnabled();
        RectF c = viewPortHandler.getContentRect();
        // The right axis only reserves a 36 dp margin when enabled, and no labels or grid are ever
        // drawn for it, unlike MPAndroidChart, which draws an enabled right axis with its own
        // labels.
        c.set(getPaddingLeft() + (axisLeft.isEnabled() ? dp(36) : dp(12)),
                getPaddingTop() + dp(12) + (xAxis.isEnabled() && xTop ? text : 0),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(36) : dp(12)),
                getHeight() - getPaddingBottom() - dp(8) - (xAxis.isEnabled() && !xTop ? text : 0) - (legendShown ? text : 0));
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(c, paint);
        }
        List<String> xVals = data.getXVals();
        int count = xVals.size();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        float step = count > 1 ? c.width() / (count - 1) : 0f;
        float scale = c.height() / (max - min);
        paint.setStrokeWidth(dp(0.5f));
        // 网格线与 y 轴标签
        int labels = axisLeft.getLabelCount();
        for (int i = 0; i < labels; i++) {
            float v = min + (max - min) * i / (labels - 1);
            float y = c.bottom - (v - min) * scale;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.format("%.1f", v), c.left - dp(4), y + dp(4), paint);
            }
        }
        // x 轴标签
        for (int i = 0; i < count; i++) {
            float x = c.left + step * i;
            paint.setColor(Color.LTGRAY);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
            if (xAxis.isEnabled() && i < xVals.size()) {
                paint.setColor(Color.DKGRAY);
                Paint.Align align = Paint.Align.CENTER;
                if (xAxis.isAvoidFirstLastClippingEnabled() && count > 1 && i == 0) {
                    align = Paint.Align.LEFT;
                } else if (xAxis.isAvoidFirstLastClippingEnabled() && count > 1 && i == count - 1) {
                    align = Paint.Align.RIGHT;
                }
                paint.setTextAlign(align);
                canvas.drawText(xVals.get(i), x, xTop ? c.top - dp(4) : c.bottom + text - dp(2), paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(c.left, xTop ? c.top : c.bottom, c.right, xTop ? c.top : c.bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(c, paint);
        }
        // 各数据集: 折线、圆点、数值
        canvas.save();
        canvas.clipRect(0, 0, c.left + (c.width() + dp(12)) * phaseX, getHeight());
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            List<Entry> entries = set.getYVals();
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = c.left + step * entries.get(i).getXIndex();
                float y = c.bottom - (entries.get(i).getVal() - min) * scale;
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = c.left + step * e.getXIndex();
                float y = c.bottom - (e.getVal() - min) * scale;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2, paint);
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getVal(), e, s, viewPortHandler)
                        : String.format("%.1f", e.getVal());
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(label, x, y - dp(set.getCircleSize()) - dp(3), paint);
                paint.setTextSize(dp(10));
            }
        }
        canvas.restore();
        if (legendShown) {
            float form = dp(legend.getFormSize());
            float x = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT ? c.left : legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT ? c.right - dp(80) * data.getDataSets().size() : c.centerX() - dp(40) * data.getDataSets().size();
            float y = getHeight() - getPaddingBottom() - dp(6);
            paint.setTextAlign(Paint.Align.LEFT);
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, y - form / 2, form / 2, paint);
                } else if (legend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, y - form / 2 - dp(1), x + form, y - form / 2 + dp(1), paint);
                } else {
                    canvas.drawRect(x, y - form, x + form, y, paint);
                }
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x + form + dp(4), y, paint);
                x += dp(80);
            }
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - dp(8), paint);
        }
    }
}
