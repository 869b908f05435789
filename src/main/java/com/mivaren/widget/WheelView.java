/*
 * Vertical picker view that draws adapter items in equal-height rows around a highlighted center
 * row, and lets the user drag or fling between them. Position is kept as currentItem plus a pixel
 * scrollingOffset. doScroll folds whole rows of offset into currentItem, onDraw places rows using
 * both values, and justify animates the leftover offset to a row boundary. A GestureDetector sends
 * drags to doScroll and flings to a Scroller, whose progress scrollRunnable replays once per
 * animation frame. startScrolling and finishScrolling bracket each gesture for the listeners.
 */
package com.mivaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的数字滚轮，中间一行是选中的条目
 */
public class WheelView extends View {

    /**
     * The default height is this many rows. onDraw paints one extra row beyond each edge, so rows
     * scrolling in are drawn before they become fully visible.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the snap animation started by justify.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private String label;
    /**
     * When true, indexes wrap modulo the item count everywhere: drawing, setCurrentItem and
     * doScroll. The end stops are also disabled.
     */
    private boolean cyclic = false;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Paint itemPaint;
    private Paint centerPaint;
    private Paint labelPaint;
    private Paint bandPaint;
    private int itemHeight;

    //当前条目相对中间位置的偏移（像素）
    private int scrollingOffset = 0;
    /**
     * True from the first startScrolling until finishScrolling. It makes each started/finished
     * listener pair fire exactly once per gesture.
     */
    private boolean isScrollingPerformed = false;
    /**
     * True while the Scroller runs a snap rather than a fling. This disables the end-stop check
     * and makes scrollRunnable finish instead of justifying again.
     */
    private boolean justifying = false;
    /**
     * Holds the Scroller's previous Y, so scrollRunnable passes only the per-frame change. It is
     * reset to 0 before every fling and snap, because both start at 0.
     */
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // 18sp is converted to pixels, and the row height is 2.2 times that, truncated. Example:
        // at density 3, 54 px of text gives a row height of 118.
        itemHeight = (int) (textSize * 2.2f);
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.parseColor("#999999"));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        // The copy inherits itemPaint's size, anti-aliasing and center alignment; only the color
        // and boldness change.
        centerPaint = new Paint(itemPaint);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setFakeBoldText(true);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(textSize * 0.8f);
        labelPaint.setColor(Color.BLACK);
        bandPaint = new Paint();
        bandPaint.setColor(Color.parseColor("#EEEEEE"));
        scroller = new Scroller(context);
        // gestureListener and scrollRunnable are instance field initializers. They run before the
        // constructor body calls init, so they are already non-null here.
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press disabled, a finger held still and then moved still produces scroll
        // events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置适配器，当前条目超出新的范围时停在最后一项
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Example: currentItem 10 with a new five-item adapter becomes 4. A null or empty adapter
        // sets it to 0. The partial-row offset is discarded.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        scrollingOffset = 0;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Cyclic indexes wrap even when negative: -1 with 12 items gives ((-1 % 12) + 12) % 12
            // = 11. Non-cyclic indexes are clamped to the ends. Listeners are not notified of this
            // change.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        scrollingOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint, the view asks for three row heights as its width.
            width = itemHeight * 3;
        }
        // The natural height is five rows plus padding. EXACTLY overrides it, and AT_MOST can only
        // shrink it.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // centerY is half the full view height, padding included, so the band and the rows are
        // centered in the whole view.
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        //选中条目的背景
        canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this offset puts the text's vertical middle
        // on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // half is 3, so rows -3 through 3 are visited: seven rows, one beyond each visible edge.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A positive scrollingOffset shifts every row down, which brings earlier items toward
            // the center.
            float y = centerY + i * itemHeight + scrollingOffset;
            // The highlight goes to whichever row is within half a row of center, which can be a
            // neighbor during a scroll. Example: with itemHeight 118 and offset 70, row 0 sits 70
            // px down (not within 59), while row -1 at -48 gets the bold paint.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(text, centerX, y + baseline, center ? centerPaint : itemPaint);
            if (center && label != null) {
                // The label starts 8 px to the right of the centered text's right edge, on the
                // same baseline.
                canvas.drawText(label, centerX + centerPaint.measureText(text) / 2 + 8, y + baseline, labelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, every touch is consumed and nothing moves.
        if (getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag once this view has
            // received the touch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // On release, the detector returns true only for a fling, which scrollRunnable later
        // justifies. A plain drag release returns false, so it snaps here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during an animation stops both the Scroller and the pending frame, leaving
            // the wheel where it is. isScrollingPerformed stays true, so a following drag doesn't
            // report a second start.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the new one. Negating it makes a downward
            // finger movement a positive delta, which moves toward smaller indexes.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            justifying = false;
            // The fling starts at 0 with bounds far out of reach, so only velocity and friction
            // end it. Positive velocity means a downward fling.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postOnAnimation(scrollRunnable);
            return true;
        }
    };

    /**
     * 滚动itemHeight的倍数之外的部分交给动画
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll accumulates deltas
            // rather than taking absolute positions.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            //不循环时到了两端就停下
            if (!cyclic && !justifying && (currentItem == 0 && delta > 0 || currentItem == getItemsCount() - 1 && delta < 0)) {
                scroller.forceFinished(true);
                more = false;
            }
            // There are three outcomes: schedule another frame, justify after a fling ends, or
            // finish after a snap ends.
            if (more) {
                postOnAnimation(this);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    private void startScrolling() {
        // Only the first call in a gesture notifies listeners; later drags and flings pass through
        // silently.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 对齐到最近的条目
     */
    private void justify() {
        int distance = -scrollingOffset;
        // Beyond half a row, the snap goes to the neighboring row, unless that would pass a
        // non-cyclic end. Example: itemHeight 118, offset 70 > 59 gives distance 48. doScroll then
        // folds the full 118 into currentItem - 1 with offset 0. An offset of 30 gives -30, back
        // to the same row.
        if (scrollingOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
            distance = -itemHeight - scrollingOffset;
        }
        // If the wheel is already aligned, the gesture ends now and listeners are notified without
        // any animation.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        postOnAnimation(scrollRunnable);
    }

    private void finishScrolling() {
        // The flag is cleared first, so the next fling or justify starts in fling mode. Listeners
        // hear finished only if they heard started.
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Java division truncates toward zero. Example: offset 250 with itemHeight 118 gives 2
        // steps; -130 gives -1. The remaining offset always stays strictly within one row height.
        int steps = scrollingOffset / itemHeight;
        // A positive offset means the content moved down, so whole steps move to earlier items.
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // A non-cyclic move is cut to the rows available. Example: currentItem 1 with 3 steps
            // becomes 1 step, landing on item 0.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // Past the end, steps turn negative, so subtracting them below adds rows back to the
            // offset, just enough to land on the last item.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        currentItem = pos;
        // Removing the rows already applied to currentItem leaves only the partial-row remainder.
        scrollingOffset -= steps * itemHeight;
        // Pulling further past the first or last item is dropped entirely, so the non-cyclic ends
        // act as hard stops.
        if (!cyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
            //两端不再拉动
            scrollingOffset = 0;
        }
        invalidate();
    }
}
