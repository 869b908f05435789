/*
 * Draws a circular progress ring: a full circle in the first colour, with an arc in the second
 * colour drawn over it. The arc starts at twelve o'clock and sweeps clockwise by mProgress /
 * mEndProgress of 360 degrees. Colours and ring width come from XML attributes, and progress
 * values come through the setters, which do not redraw, so callers set both values and then call
 * setUpdate. onMeasure makes the view square.
 */
package com.mivaren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.mivaren.R;

public class CustomProgressBar extends View {

    private static final String TAG = "CustomProgressBar";

    private Paint mPaint;
    //第一圈颜色
    private int mFirstColor;
    //第二圈颜色
    private int mSecondColor;
    //圆环的宽度
    private int mCircleWidth;
    //最终进度
    private int mEndProgress;
    //虚拟进度（角度）
    private int mVProgress;
    //视图大小
    private int mWidth;
    //是否关闭线程
    private boolean isCloseThread;
    //当前进度
    private int mProgress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes present in the XML are visited, so a colour or ring width that is not
        // given keeps its field value of zero.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomProgressBar_circleWidth:
                    mCircleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CustomProgressBar_firstColor:
                    mFirstColor = a.getColor(attr, Color.RED);
                    break;
                case R.styleable.CustomProgressBar_secondColor:
                    mSecondColor = a.getColor(attr, Color.BLUE);
                    break;
            }
        }
        a.recycle();
        mPaint = new Paint();
        isCloseThread = true;
    }

    public int getmProgress() {
        return mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
    }

    public int getmEndProgress() {
        return mEndProgress;
    }

    public void setmEndProgress(int mEndProgress) {
        this.mEndProgress = mEndProgress;
    }

    public void setUpdate() {
        invalidate();
    }

    //视图大小处理
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An exact width is used as given; otherwise the dp_200 dimension is used. The height spec
        // is ignored and the view is measured square.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = (int) getResources().getDimension(R.dimen.dp_200);
        }
        Log.e(TAG, "宽度----------" + mWidth);
        setMeasuredDimension(mWidth, mWidth);
    }

    /**
     * 通过view自绘画圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mVProgress = Math.round(mProgress * 100 * 3.6f / mEndProgress);
        int center = getWidth() / 2;
        // The radius is pulled in by half the stroke so the ring stays inside the view. A width of
        // 400 and ring width of 20 give center 200 and radius 190, with the stroke spanning 180 to
        // 200 from the centre.
        int radius = center - mCircleWidth / 2;
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        mPaint.setColor(mFirstColor);
        canvas.drawCircle(center, center, radius, mPaint);
        mPaint.setColor(mSecondColor);
        // The sweep is progress × 360 / end; 25 of 100 gives 90 degrees, from −90 (the top) round
        // to three o'clock.
        canvas.drawArc(oval, -90, mProgress * 100 * 3.6f / mEndProgress, false, mPaint);
    }

    /**
     * 获取百分比字符串
     */
    public String getPercent(int mProgress, int mMaxProgress) {
        // Works only on its arguments, not the view's fields. Integer division truncates before
        // rounding, so 1 of 3 gives "33%". mMaxProgress must be non-zero.
        return Math.round(mProgress * 100 / mMaxProgress) + "%";
    }


}
