/*
 * Watches touches on their way to its first child and calls the refresh listener when a downward
 * drag ends while that child cannot scroll further up. It always returns false from
 * onInterceptTouchEvent, so the child still receives the events.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** 列表容器：列表在顶部时下拉一段距离即刷新 */
public class PullToRefreshView extends LinearLayout {

    public enum FreshActionType {
        NONE, REFRESH, LOAD_MORE
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View list = getChildAt(0);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !list.canScrollVertically(-1)
                && event.getY() - downY > getHeight() / 5f) {
            listener.onRefresh();
        }
        return false;
    }
}
