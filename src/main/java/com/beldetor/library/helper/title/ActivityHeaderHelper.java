/*
 * Fills a header already in the activity's layout, found by ids tvTitle, tvBack and tvRight: it
 * sets the title, shows or hides the back and right buttons, and wires their clicks.
 */
package com.beldetor.library.helper.title;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;

/** 标题栏（layout_header）：返回、标题、右侧按钮 */
public class ActivityHeaderHelper {
    protected final Activity activity;
    private final boolean backFinishes;

    public ActivityHeaderHelper(Activity activity, boolean backFinishes) {
        this.activity = activity;
        this.backFinishes = backFinishes;
    }

    public void initHeader(String title, boolean showBack, String rightText, boolean showRight, View.OnClickListener rightClick) {
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(title);
        initBackAndRight(showBack, rightText, showRight, rightClick);
    }

    protected void initBackAndRight(boolean showBack, String rightText, boolean showRight, View.OnClickListener rightClick) {
        View back = activity.findViewById(R.id.tvBack);
        // INVISIBLE keeps the back button's space while hidden, unlike GONE on the right button.
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With backFinishes false the back click does nothing.
                if (backFinishes) activity.finish();
            }
        });
        TextView right = activity.findViewById(R.id.tvRight);
        right.setText(rightText);
        right.setVisibility(showRight ? View.VISIBLE : View.GONE);
        // A null rightClick leaves the button with no click action.
        right.setOnClickListener(rightClick);
    }
}
