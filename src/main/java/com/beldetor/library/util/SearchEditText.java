/*
 * Extends EditText so that a search can start in two ways: the keyboard's search action, through
 * an editor-action listener set in the constructor, or a touch released over the right-hand
 * compound drawable, through onTouchEvent. Both paths call the same listener. That listener may be
 * set after construction and is checked for null on each event.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** 搜索框：软键盘的搜索键或右侧的搜索图标触发 OnSearchClickListener */
public class SearchEditText extends EditText {

    public interface OnSearchClickListener {
        void onSearchClick(android.view.View view);
    }

    private OnSearchClickListener listener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions, or when no listener is set, leaves the action
                // to EditText's default handling; returning true consumes the search action.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || listener == null) return false;
                listener.onSearchClick(v);
                return true;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, since the array is ordered left, top, right, bottom.
        Drawable icon = getCompoundDrawables()[2];
        // The hit zone runs from the drawable's left edge to the view's right border. For example,
        // a 300 px wide view with 20 px right padding and a 40 px wide icon triggers on ACTION_UP
        // at x >= 240. If the drawable's bounds are empty, only touches in the right padding
        // count.
        if (icon != null && listener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            listener.onSearchClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
