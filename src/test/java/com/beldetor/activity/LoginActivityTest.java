/*
 * Login screen tests against BackendServer. Blank fields are refused with a toast. A wrong
 * password shows the server's message, keeps the button enabled and saves no user. The right
 * password saves the user, opens MainActivity and finishes the login screen, and the server then
 * holds device and auctivity records. Cancelling the progress dialog makes a reply that arrives
 * late do nothing. A kickoff text passed in the intent is shown as an alert.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.AppTestBase;
import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.stubs.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity tryLogin(String user, String password) {
        LoginActivity activity = open(LoginActivity.class, null);
        // Clears alert dialogs recorded while opening the screen, so later checks see only the
        // dialogs the click produces.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.etUserID)).setText(user);
        ((EditText) ((LinearLayout) activity.findViewById(R.id.layoutPwd)).getChildAt(0)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // No settle call comes before the check: the toast is read right after the click.
        tryLogin("", "x");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        tryLogin("admin", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = tryLogin("admin", "wrong");
        settle();
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertNull(LoginService.getCurrentUser(activity));
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensMain() {
        LoginActivity activity = tryLogin("admin", "123456");
        settle();
        assertEquals("admin", LoginService.getCurrentUser(activity).getUserName());
        // MainActivity must be the next recorded start and carry forceLogin set to true.
        assertTrue(started(MainActivity.class).getBooleanExtra("forceLogin", false));
        assertTrue(activity.isFinishing());
        // The first device and auctivity records on the server show what the app sent after login
        // succeeded.
        assertEquals("HAS_LOGINED", BackendServer.list("devices").getJSONObject(0).getString("status"));
        assertEquals("8001", BackendServer.list("auctivities").getJSONObject(0).getString("voip"));
    }

    @Test
    public void cancellingTheDialogDropsALateReply() {
        LoginActivity activity = open(LoginActivity.class, null);
        // While this lock is held, the click, the cancel and a looper pass all run before any
        // reply can be processed.
        synchronized (BackendServer.class) {   // holds the stand-in's answer until the dialog is cancelled
            ((EditText) activity.findViewById(R.id.etUserID)).setText("admin");
            ((EditText) ((LinearLayout) activity.findViewById(R.id.layoutPwd)).getChildAt(0)).setText("123456");
            activity.findViewById(R.id.btnLogin).performClick();
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the late reply has been handled, no user is saved, no activity starts and the login
        // screen stays open.
        settle();
        assertNull(LoginService.getCurrentUser(activity));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void kickoffTextIsShown() {
        // Changes the server's app data before the screen opens, so the screen's startup request
        // sees versionCode "1".
        BackendServer.data.getJSONObject("app").put("versionCode", "1");
        open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("kickoffText", "您的账号在另一台设备登录"));
        // The kickoff text is the message of the latest alert dialog, shown without any click.
        assertEquals("您的账号在另一台设备登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
