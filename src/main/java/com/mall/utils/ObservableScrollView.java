/*
 * ScrollView that reports each scroll position change to one optional listener, along with whether
 * a finger is on the view. onTouchEvent maintains the drag flag, and onScrollChanged passes it
 * along. A listener can therefore tell touch scrolling apart from a fling after release or from
 * scrolling done in code.
 */
package com.mall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView，isDrag表示是否手指拖动中
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private boolean isDrag = false;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The flag is set on DOWN as well as MOVE, so the first scroll of a touch already
                // counts as a drag.
                isDrag = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(l, t, isDrag);
        }
    }

    public interface ScrollViewListener {
        void onScroll(int scrollX, int scrollY, boolean isDrag);
    }
}
