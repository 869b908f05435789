/*
 * A ListView whose first row is a pull-to-refresh header. onTouchEvent turns downward drags at the
 * top of the list into header height, slowed by OFFSET_RADIO, and on release either starts a
 * refresh or lets a Scroller animate the header back. The visible height lives only in the
 * header's layout params, and computeScroll copies each animation step into them. The refreshing
 * flag holds the header open from the release that calls onRefresh until stopRefresh collapses it.
 */
package com.mivaren.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.mivaren.R;

/**
 * 下拉刷新的ListView。第0行是刷新头，所以数据的下标是 position - 1
 */
public class XListView extends ListView {

    private static final int STATE_NORMAL = 0;//下拉刷新
    private static final int STATE_READY = 1;//松开刷新
    private static final int STATE_REFRESHING = 2;//正在刷新
    /**
     * Finger travel is divided by this, so a 90 px drag opens the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;//拉动的阻力
    private static final int SCROLL_DURATION = 400;

    /**
     * -1 means there is no reference point yet. Raw screen Y is used so that resizing the header
     * under the finger does not shift the reference.
     */
    private float lastY = -1;
    private Scroller scroller;
    private IXListViewListener listViewListener;
    private LinearLayout headerView;
    private TextView headerHintTextView;
    private TextView headerTimeTextView;
    private ProgressBar headerProgressBar;
    /**
     * The refresh threshold, and also the height the header rests at while refreshing.
     */
    private int headerContentHeight;
    private int state = STATE_NORMAL;
    private boolean refreshing = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context);
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        //ListView 把高度 0 的行按内容高度量，所以可见高度设在外面一层 LinearLayout 里的头部上
        LinearLayout headerFrame = new LinearLayout(context);
        headerFrame.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        headerHintTextView = (TextView) headerView.findViewById(R.id.xlistviewHeaderHintTextView);
        headerTimeTextView = (TextView) headerView.findViewById(R.id.xlistviewHeaderTimeTextView);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.xlistviewHeaderProgressBar);
        // 60 dp in pixels, truncated, which is 120 px at density 2.0.
        headerContentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        //头部不可点击，点击事件只给数据行
        addHeaderView(headerFrame, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setState(STATE_NORMAL);
            // Runs after refreshing is cleared, so the animation target is 0 rather than
            // headerContentHeight.
            resetHeaderHeight();
        }
    }

    /**
     * 设置最近的刷新时间
     */
    public void setRefreshTime(String time) {
        headerTimeTextView.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the gesture arrived without an ACTION_DOWN, this Y becomes the reference and the
        // first move's delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only at the top of the list. Once the header is open, upward moves with a
                // negative delta shrink it too, and returning true keeps ListView from scrolling
                // at the same time.
                if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release starts at most one refresh; releasing again during a refresh only
                    // re-snaps the header.
                    if (!refreshing && getVisibleHeight() > headerContentHeight) {
                        refreshing = true;
                        setState(STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its current Y is the header height. postInvalidate schedules
        // another draw, which calls computeScroll again until the animation ends.
        if (scroller.computeScrollOffset()) {
            setVisibleHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates toward zero, so a damped move under 1 px leaves the height unchanged.
        setVisibleHeight((int) delta + getVisibleHeight());
        if (!refreshing) {
            setState(getVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0);
    }

    /**
     * 刷新中停在头部高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = getVisibleHeight();
        int finalHeight = refreshing ? headerContentHeight : 0;
        // Animates Y from the current height to the target. For example, at 200 px while
        // refreshing with a 120 px target, dy is -80 over 400 ms. invalidate starts the
        // computeScroll loop.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private int getVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Clamped at 0 because negative layout heights are the MATCH_PARENT and WRAP_CONTENT
        // constants.
        lp.height = Math.max(height, 0);
        headerView.setLayoutParams(lp);
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        switch (newState) {
            case STATE_READY:
                headerHintTextView.setText("松开刷新数据");
                headerProgressBar.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                headerHintTextView.setText("正在加载...");
                headerProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                headerHintTextView.setText("下拉刷新");
                headerProgressBar.setVisibility(View.GONE);
                break;
        }
        state = newState;
    }

    /**
     * 下拉刷新的回调
     */
    public interface IXListViewListener {
        /**
         * Called on the first qualifying release; the header then stays open until stopRefresh is
         * called.
         */
        void onRefresh();
    }
}
