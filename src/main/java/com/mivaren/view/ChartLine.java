/*
 * Draws a line or curve chart of DataBean values, with every setting kept in one ChartBean. init
 * fills that bean from XML attributes and their defaults, and the public setters change it
 * afterwards, showing a Toast for values they refuse. Once there is data, onDraw reads the bean on
 * each pass to restyle the eight paints, then draws the captions, the axes, the y ticks, the
 * points and the path. Setters and setData do not redraw; refreshView invalidates so the next
 * onDraw picks the changes up. Plotting keeps a 100 px margin between the axes and each edge.
 */
package com.mivaren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivaren.R;

import java.util.List;

public class ChartLine extends View {


    /**
     * 所有属性
     */
    private ChartBean chartBean;
    /**
     * 外边框画笔
     */
    private Paint mBoardPaint;
    /**
     * 点画笔
     */
    private Paint mPointPaint;
    /**
     * 绘制线画笔
     */
    private Paint mLinePaint;
    /**
     * XY轴画笔
     */
    private Paint mXYPaint;
    /**
     * 点注释画笔
     */
    private Paint mOptionPaint;
    /**
     * 点数据画笔
     */
    private Paint mDataPaint;
    /**
     * Y轴数据画笔
     */
    private Paint mYPaint;
    /**
     * 长描述画笔
     */
    private Paint mIllustratePaint;

    /**
     * 直接使用代码
     */
    public ChartLine(Context context) {
        // Passes null attributes, so init reads no XML values.
        super(context);
        init(context, null, 0);
    }

    /**
     * 使用代码且定义AttributeSet 和 defStyle
     */
    public ChartLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 使用XML布局文件
     */
    public ChartLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (chartBean == null) {
            chartBean = new ChartBean();
        }

        // Each second argument is used when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartLine);

        //折线类型
        chartBean.setStyle(typedArray.getInt(R.styleable.ChartLine_styleType, 1));
        //是否显示数据
        chartBean.setShowData(typedArray.getBoolean(R.styleable.ChartLine_showData, false));
        //是否显示选项
        chartBean.setShowOption(typedArray.getBoolean(R.styleable.ChartLine_showOption, false));
        //是否显示实心点
        chartBean.setShowPoint(typedArray.getBoolean(R.styleable.ChartLine_showPoint, false));
        //点颜色
        chartBean.setPointColor(typedArray.getColor(R.styleable.ChartLine_pointColor, Color.WHITE));
        //外边框颜色
        chartBean.setBoardColor(typedArray.getColor(R.styleable.ChartLine_boardColor, Color.BLACK));
        //外边框粗细
        chartBean.setBoardWith(typedArray.getDimension(R.styleable.ChartLine_boardWidth, 2));
        //点半径
        chartBean.setPointRadio(typedArray.getDimension(R.styleable.ChartLine_pointRadius, 0));
        //起始数据
        chartBean.setStartData(typedArray.getFloat(R.styleable.ChartLine_startData, 0));
        //终点数据
        chartBean.setEndData(typedArray.getFloat(R.styleable.ChartLine_endData, 100));
        //绘制线颜色
        chartBean.setLineColor(typedArray.getColor(R.styleable.ChartLine_lineColor, Color.BLACK));
        //绘制线粗细
        chartBean.setLineWidth(typedArray.getDimension(R.styleable.ChartLine_lineWidth, 2));
        //点之间运算间距
        chartBean.setRangeBetweenPoints(typedArray.getDimension(R.styleable.ChartLine_rangeBetweenPoints, 80));
        //大小模式
        chartBean.setWithMode(typedArray.getInt(R.styleable.ChartLine_withMode, 1));
        //描述颜色
        chartBean.setOptionTextColor(typedArray.getColor(R.styleable.ChartLine_optionTextColor, Color.BLACK));
        //描述字体大小
        chartBean.setOptionTextSize(typedArray.getDimension(R.styleable.ChartLine_optionTextSize, 60));
        //数据颜色
        chartBean.setDataTextColor(typedArray.getColor(R.styleable.ChartLine_dataTextColor, Color.BLACK));
        //数据字体大小
        chartBean.setDataTextSize(typedArray.getDimension(R.styleable.ChartLine_dataTextSize, 14));
        //Y轴颜色
        chartBean.setyTextColor(typedArray.getColor(R.styleable.ChartLine_yTextColor, Color.BLACK));
        //Y轴字体大小
        chartBean.setyTextSize(typedArray.getDimension(R.styleable.ChartLine_yTextSize, 14));
        //长描述颜色
        chartBean.setIllustrateTextColor(typedArray.getColor(R.styleable.ChartLine_illustrateTextColor, Color.BLACK));
        //长描述字体大小
        chartBean.setIllustrateTextSize(typedArray.getDimension(R.styleable.ChartLine_illustrateTextSize, 14));
        //Y轴范围
        chartBean.setyRange(typedArray.getFloat(R.styleable.ChartLine_yValueRange, 1));
        //X轴描述
        chartBean.setxString(typedArray.hasValue(R.styleable.ChartLine_xString) ? typedArray.getString(R.styleable.ChartLine_xString) : "");
        //Y轴描述
        chartBean.setyString(typedArray.hasValue(R.styleable.ChartLine_yString) ? typedArray.getString(R.styleable.ChartLine_yString) : "");

        // Recycled only after the last read, since a TypedArray must not be used once recycled.
        typedArray.recycle();

        // Paints are made once here and only restyled in onDraw, so drawing never allocates new
        // ones.
        mBoardPaint = new Paint();
        mPointPaint = new Paint();
        mLinePaint = new Paint();
        mXYPaint = new Paint();
        mOptionPaint = new Paint();
        mDataPaint = new Paint();
        mYPaint = new Paint();
        mIllustratePaint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn, not even the axes, until setData has supplied a non-empty list.
        List<DataBean> mData = chartBean.getDataBeen();
        if (mData == null || mData.size() == 0) return;
        // Paints take their colours and sizes from chartBean on every draw, which is how setter
        // changes reach the canvas after refreshView.
        mOptionPaint.setColor(chartBean.getOptionTextColor());
        mOptionPaint.setTextSize(chartBean.getOptionTextSize());
        mDataPaint.setTextSize(chartBean.getDataTextSize());
        mDataPaint.setColor(chartBean.getDataTextColor());
        mYPaint.setTextSize(chartBean.getyTextSize());
        mYPaint.setColor(chartBean.getyTextColor());
        // Right alignment makes x = 90 the end of each y label, 10 px left of the y-axis.
        mYPaint.setTextAlign(Paint.Align.RIGHT);
        mIllustratePaint.setTextSize(chartBean.getIllustrateTextSize());
        mIllustratePaint.setColor(chartBean.getIllustrateTextColor());

        mBoardPaint.setColor(chartBean.getBoardColor());
        mBoardPaint.setStyle(Paint.Style.STROKE);
        mBoardPaint.setStrokeWidth(chartBean.getBoardWith());
        mBoardPaint.setAntiAlias(true);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(chartBean.getPointColor());
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(chartBean.getLineColor());
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(chartBean.getLineWidth());

        mXYPaint.setAntiAlias(true);
        mXYPaint.setColor(Color.BLACK);
        mXYPaint.setStrokeWidth(3);

        // Mode 2 widens the view to fit the data, using points × spacing + 250; for example, 10
        // points at 80 px give 1050 px. It needs layout params, so the view must already sit in a
        // layout. setLayoutParams asks for a new layout, so this pass still draws with the old
        // width.
        if (chartBean.getWithMode() == 2) {
            ViewGroup.LayoutParams layoutParams = ChartLine.this.getLayoutParams();
            layoutParams.width = (int) (chartBean.getDataBeen().size() * chartBean.getRangeBetweenPoints() + 250);
            ChartLine.this.setLayoutParams(layoutParams);
        } else if (chartBean.getWithMode() == 1) {
            // Mode 1 fits the points into the current width with (width − 250) / count in integer
            // pixels. For example, 1050 px and 4 points give 200, placing points at x = 300, 500,
            // 700 and 900, inside the x-axis end at 950. A view that is too narrow or not yet laid
            // out yields zero or less, which setRangeBetweenPoints refuses with a Toast, keeping
            // the old spacing.
            setRangeBetweenPoints((getWidth() - 250) / mData.size());
        }

        mIllustratePaint.setTextAlign(Paint.Align.LEFT);
        // The y caption sits at the top left with its baseline one text size down so it stays
        // inside the view. The x caption starts at the right end of the x-axis, on the axis line.
        canvas.drawText(chartBean.getyString(), 10, chartBean.getIllustrateTextSize(), mIllustratePaint);
        canvas.drawText(chartBean.getxString(), getWidth() - 100, getHeight() - 100, mIllustratePaint);
        //画XY轴
        //X轴
        canvas.drawLine(100, getHeight() - 100, getWidth() - 100, getHeight() - 100, mXYPaint);
        //Y轴
        canvas.drawLine(100, 100, 100, getHeight() - 100, mXYPaint);
        //Y轴数字
        canvas.drawText(String.valueOf(chartBean.getStartData()), 90, getHeight() - 100+chartBean.getyTextSize()/2, mYPaint);
        // Draws one tick per yRange step above startData, comparing against the float quotient
        // (end − start) / yRange. So 0..100 by 20 gives five ticks at 20 to 100, while 0..100 by
        // 30 gives four, the last at 120. Each step uses the data scale: it lies (height − 250) ×
        // step / (end − start) pixels above the x-axis.
        for (int i = 0; i < (chartBean.getEndData() - chartBean.getStartData()) / chartBean.getyRange(); i++) {
            canvas.drawLine(100, getHeight() - 100 - ((getHeight() - 250) * chartBean.getyRange() * (i + 1)) / (chartBean.getEndData() - chartBean.getStartData()), 110, getHeight() - 100 - ((getHeight() - 250) * chartBean.getyRange() * (i + 1)) / (chartBean.getEndData() - chartBean.getStartData()), mXYPaint);
            // The label value is startData plus the step. Its baseline is pushed down by half the
            // text size so the text sits about level with its 10 px tick.
            canvas.drawText(String.valueOf(chartBean.getStartData() + chartBean.getyRange()*(i + 1)), 90, getHeight() - 100 - ((getHeight() - 250) * chartBean.getyRange() * (i + 1)) / (chartBean.getEndData() - chartBean.getStartData())+chartBean.getyTextSize()/2, mYPaint);
        }
        //Y轴箭头
        canvas.drawLine(100, 100, 100 - 20, 100 + 20, mXYPaint);
        canvas.drawLine(100, 100, 100 + 20, 100 + 20, mXYPaint);
        //X轴箭头
        canvas.drawLine(getWidth() - 100, getHeight() - 100, getWidth() - 100 - 20, getHeight() - 100 + 20, mXYPaint);
        canvas.drawLine(getWidth() - 100, getHeight() - 100, getWidth() - 100 - 20, getHeight() - 100 - 20, mXYPaint);

        //画点和线
        if (mData == null) return;
        // Points use x = (i + 1) × spacing + 100 and y = height − 100 − (height − 250) × (value −
        // start) / (end − start). With height 1000, start 0, end 100 and value 50, y is 525.
        // startData lands on the x-axis and endData 150 px from the top, below the arrow tip. The
        // scale assumes endData differs from startData.
        Path path = new Path();
        for (int i = 0; i < mData.size(); i++) {
            // Each point is filled with the point colour, then outlined by the border paint at the
            // same radius. Captions and value labels are drawn only inside this branch, so
            // showOption and showData have no effect unless showPoint is on.
            if (chartBean.isShowPoint()) {
                //绘制实心点
                canvas.drawCircle((i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()), chartBean.getPointRadio(), mPointPaint);
                //绘制空心点
                canvas.drawCircle((i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()), chartBean.getPointRadio(), mBoardPaint);
                //绘制描述
                if (chartBean.isShowOption()) {
                    // Captions are centred on each point's x, 30 px above the bottom edge, below
                    // the x-axis.
                    mOptionPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mData.get(i).getOption(), (i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 30, mOptionPaint);
                }
                //绘制数据
                if (chartBean.isShowData()) {
                    // Value text starts at the point's x (the paint keeps left alignment), with
                    // its baseline half the data text size above the point.
                    canvas.drawText(String.valueOf(mData.get(i).getDatas()), (i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()) - chartBean.getDataTextSize() / 2, mDataPaint);
                }
            }

            //绘制对应的图类型（2 曲线，1 折线）
            if (i == 0) path.moveTo((i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()));
            else if (chartBean.getStyle() == 2) {
                // In curve style both control points sit at the horizontal midpoint between the
                // previous and current point, the first at the previous y and the second at the
                // current y. Each segment therefore leaves and arrives level; with spacing 80,
                // points at x 180 and 260 get controls at x 220. The first point only starts the
                // path through moveTo.
                path.cubicTo(
                        (i + .5f) * chartBean.getRangeBetweenPoints() + 100,
                        getHeight() - 100 - (getHeight() - 250) * (mData.get(i - 1).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()),
                        (i + .5f) * chartBean.getRangeBetweenPoints() + 100,
                        getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()),
                        (i + 1) * chartBean.getRangeBetweenPoints() + 100,
                        getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData())
                );
            } else if (chartBean.getStyle() == 1)
                path.lineTo((i + 1) * chartBean.getRangeBetweenPoints() + 100, getHeight() - 100 - (getHeight() - 250) * (mData.get(i).getDatas() - chartBean.getStartData()) / (chartBean.getEndData() - chartBean.getStartData()));
        }
        // The path is stroked once after the loop. With a style other than 1 or 2 it holds only
        // its starting moveTo, so no line appears.
        canvas.drawPath(path, mLinePaint);
    }

    // ================================ 外部接口 ================================

    /**
     * 设置数据
     */
    public void setData(List<DataBean> mData) {
        // Stores the list in chartBean; nothing is redrawn until refreshView.
        this.chartBean.setDataBeen(mData);
    }

    /**
     * 刷新
     */
    public void refreshView() {
        // Only schedules onDraw, so call it after the setters and setData.
        invalidate();
    }

    /**
     * 是否横向拉伸（1 或 2）
     */
    public void setWithMode(int mode) {
        // Only 1 (fit the points to the current width) and 2 (widen the view to the data) are
        // stored. Anything else shows a Toast and keeps the previous mode.
        if (mode == 1)
            chartBean.setWithMode(1);
        else if (mode == 2)
            chartBean.setWithMode(2);
        else
            Toast.makeText(getContext(), "参数只能为ChartBean.RangeMode.Manual或ChartBean.RangeMode.AUTOMATIC", Toast.LENGTH_SHORT).show();
    }

    /**
     * 线类型（1 折线，2 曲线）
     */
    public void setStyle(int style) {
        // Values other than 1 or 2 only show a Toast; the stored style stays.
        if (style == 1) chartBean.setStyle(1);
        else if (style == 2) chartBean.setStyle(2);
        else Toast.makeText(getContext(), "参数只能为ChartBean.Style.BROKEN或ChartBean.Style.CURVE", Toast.LENGTH_SHORT).show();
    }

    /**
     * 数据间距
     */
    public void setRangeBetweenPoints(float range) {
        // The spacing must be positive. In width mode 1, onDraw replaces it on every draw, so a
        // value set here holds only in other modes, such as mode 2, where it also sets the view
        // width.
        if (range > 0) {
            chartBean.setRangeBetweenPoints(range);
        } else Toast.makeText(getContext(), "间距必须大于0", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only negative widths are refused with a Toast; zero is stored. The line width, point radius
     * and text size setters below use the same check.
     */
    public void setBoardWidth(float width) {
        if (width < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setBoardWith(width);
    }

    public void setLineWidth(float width) {
        if (width < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setLineWidth(width);
    }

    public void setPointRadio(float radio) {
        if (radio < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setPointRadio(radio);
    }

    public void setLineColor(int color) {
        chartBean.setLineColor(color);
    }

    public void setPointColor(int color) {
        chartBean.setPointColor(color);
    }

    public void setBoardColor(int color) {
        chartBean.setBoardColor(color);
    }

    /**
     * No check is made here, but onDraw scales every y value by endData − startData, so the two
     * should differ.
     */
    public void setStartData(float startData) {
        chartBean.setStartData(startData);
    }

    public void setEndData(float endData) {
        chartBean.setEndData(endData);
    }

    public void setShowData(boolean isShowData) {
        chartBean.setShowData(isShowData);
    }

    public void setShowOption(boolean isShowOption) {
        chartBean.setShowOption(isShowOption);
    }

    public void setShowPoints(boolean isShowPoints) {
        chartBean.setShowPoint(isShowPoints);
    }

    /**
     * 注释字体大小
     */
    public void setOptionTextSize(float textSize) {
        if (textSize < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setOptionTextSize(textSize);
    }

    /**
     * 数据字体大小
     */
    public void setDataTextSize(float textSize) {
        if (textSize < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setDataTextSize(textSize);
    }

    /**
     * Y轴字体大小
     */
    public void setYTextSize(float textSize) {
        if (textSize < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setyTextSize(textSize);
    }

    /**
     * 长描述字体大小
     */
    public void setmIllustrateTextSize(float textSize) {
        if (textSize < 0) Toast.makeText(getContext(), "参数必须大于0", Toast.LENGTH_SHORT).show();
        else chartBean.setIllustrateTextSize(textSize);
    }

    /**
     * 数据字体颜色
     */
    public void setDataTextColor(int color) {
        chartBean.setDataTextColor(color);
    }

    /**
     * 注释字体颜色
     */
    public void setOptionTextColor(int color) {
        chartBean.setOptionTextColor(color);
    }

    /**
     * Y轴字体颜色
     */
    public void setYTextColor(int color) {
        chartBean.setyTextColor(color);
    }

    /**
     * 长描述字体颜色
     */
    public void setIllustrateTextColor(int color) {
        chartBean.setIllustrateTextColor(color);
    }

    /**
     * X轴描述
     */
    public void setXString(String str) {
        // Null is refused with a Toast and the old caption is kept.
        if (str != null) chartBean.setxString(str);
        else Toast.makeText(getContext(), "参数不能为空", Toast.LENGTH_SHORT).show();
    }

    /**
     * Y轴描述
     */
    public void setYString(String str) {
        if (str != null) chartBean.setyString(str);
        else Toast.makeText(getContext(), "参数不能为空", Toast.LENGTH_SHORT).show();
    }

    /**
     * Y轴标注范围
     */
    public void setRange(float yRange) {
        // Must be positive because onDraw uses it both as the tick step and as the divisor for the
        // tick count.
        if (yRange > 0) chartBean.setyRange(yRange);
        else Toast.makeText(getContext(), "参数不能小于0", Toast.LENGTH_SHORT).show();
    }


}
