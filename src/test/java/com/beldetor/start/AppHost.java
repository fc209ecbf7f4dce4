/*
 * Walks up to five screens starting from WelcomeActivity. It builds each activity from the intent
 * the previous screen started and prints the visible, non-empty texts of its window. After setup
 * and settle, three seconds of looper time are advanced so delayed navigation fires. The next
 * started intent then drives the loop, which stops when no activity was started.
 */
package com.beldetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.AppTestBase;
import com.beldetor.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the launcher activity against the backend stand-in, opens each activity it starts and prints each screen. */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // The count caps the walk at five screens even when every screen starts another.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in child order, so texts print top-down in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
