/*
 * Stand-in for the Tongguan "yuanjian" camera SDK (com.tongguan.yuanjian.family.Utils), which is on no
 * public registry: the video surface. The real one renders the decoded stream with OpenGL; this one is
 * a SurfaceView that draws a still frame of the playing camera (its name and the time the frame was
 * taken) on its own canvas, blank when nothing plays; onGesture zooms the frame with a pinch.
 */
package com.tongguan.yuanjian.family.Utils.gl2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoGlSurfaceView extends SurfaceView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String frameName;
    private String frameTime;
    private float zoom = 1f;
    private ScaleGestureDetector scaler;

    public VideoGlSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        scaler = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    /** 显示某摄像头的画面; null 时清空 */
    public void showFrame(String cameraName) {
        frameName = cameraName;
        frameTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        zoom = 1f;
        invalidate();
    }

    /** 正在显示的摄像头名, 没有画面时为 null */
    public String getFrameName() {
        return frameName;
    }

    public boolean onGesture(MotionEvent event) {
        return scaler.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        if (frameName == null) {
            return;
        }
        float w = getWidth(), h = getHeight();
        canvas.save();
        canvas.scale(zoom, zoom, w / 2, h / 2);
        paint.setColor(Color.rgb(38, 50, 56));
        canvas.drawRect(0, 0, w, h * 0.65f, paint);
        paint.setColor(Color.rgb(84, 110, 122));
        canvas.drawRect(0, h * 0.65f, w, h, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 10);
        canvas.drawText(frameName, w / 2, h / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(h / 18);
        canvas.drawText(frameTime, h / 20, h / 12, paint);
        canvas.restore();
    }
}
