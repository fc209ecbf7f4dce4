/*
 * Draws one white circle per page of the attached ViewPager: filled for the current page, outlined
 * for the rest. Setting the pager requests a redraw, and nothing is drawn until a pager with an
 * adapter is attached.
 */
package com.beldetor.library.view.circle_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** ViewPager 的页码圆点，当前页为实心 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // The radius is a quarter of the height, and circles sit four radii apart centre to
        // centre, so the row spans (4 × count − 2) radii and is centred. Example: height 20, width
        // 200 and 3 pages give radius 5, a row 50 wide, and centres at x 80, 100 and 120.
        float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
