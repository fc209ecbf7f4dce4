/*
 * Base for Robolectric tests that drive real activities against BackendServer, which is started on
 * port 8090 before each test. Helpers sign a user in, open an activity, and check the most recent
 * activity start. settle is the synchronisation point: it alternates between running the main
 * looper and reading HttpUtils' pending-request counter, so response callbacks posted to the main
 * thread have run before the assertions.
 */
package com.beldetor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.stubs.BackendServer;
import com.lidroid.xutils.HttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in in-process and waits for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(8090);
    }

    /** Runs the main looper until every request has been answered and handled. */
    public static void settle() {
        // Ten-second limit. Each pass idles the looper, then sleeps 10 ms while requests are still
        // pending.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (HttpUtils.pending.get() == 0) {
                // A final idle after the counter reaches zero runs any work that the last response
                // posted to the main thread.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("the backend stand-in did not answer");
    }

    protected static void signedIn(int userId, String userName) {
        Account account = new Account();
        account.setUserId(userId);
        account.setUserName(userName);
        // Stores the account as the current user, so screens opened afterwards see a signed-in
        // user.
        LoginService.saveCurrUser(RuntimeEnvironment.getApplication(), account);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume; settle then lets its startup
        // requests finish.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that was started last, by class, or fails. */
    protected static Intent started(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity takes the intent off Robolectric's record of started activities.
        // A null intent, an intent without a component, or one for another class fails the test.
        if (intent == null || !cls.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }
}
