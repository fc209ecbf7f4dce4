/*
 * Tests the two launch paths of WelcomeActivity. With no stored oldVersionCode it shows the
 * three-page guide. With one, it shows the welcome layout and, after a delay, routes to
 * LoginActivity or MainActivity depending on the signed-in user. later() seeds install_info, opens
 * the activity and advances the main looper before settle, so callers only check what was started.
 * The tests also cover the guide WebView's link handling and the customer class map, which is
 * written on destroy and read back by SysApplication.onCreate.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldetor.AppTestBase;
import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.backstage.SysApplication;
import com.beldetor.library.constant.PathConst;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

public class WelcomeActivityTest extends AppTestBase {

    private static void openedBefore() {
        // commit writes synchronously, so the preference is in place before WelcomeActivity is
        // opened and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("install_info", Context.MODE_PRIVATE)
                .edit().putInt("oldVersionCode", 1).commit();
    }

    private static WelcomeActivity later() {
        openedBefore();
        WelcomeActivity activity = open(WelcomeActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutWelcome).getVisibility());
        // Two seconds of main-looper time are advanced so the delayed routing after the welcome
        // screen runs before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return activity;
    }

    @Test
    public void firstStartShowsTheGuideAndEnterOpensSignIn() {
        WelcomeActivity activity = open(WelcomeActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGuide).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View enter = activity.findViewById(R.id.btnEnter);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // The enter button shows only on the last page, index 2 of 3, and hides again when the
        // pager moves back.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        // tvOver leaves the guide from any page, opens sign-in and finishes the activity.
        activity.findViewById(R.id.tvOver).performClick();
        started(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartWithoutUserOpensSignInAfterTheWelcome() {
        later();
        started(LoginActivity.class);
    }

    @Test
    public void laterStartWithUserLoadsSettingsAndPermissionsThenMain() {
        // User 1 is set up as signed in before launch so the welcome path loads settings and
        // permissions instead of going to sign-in.
        signedIn(1, "admin");
        WelcomeActivity activity = later();
        started(MainActivity.class);
        assertEquals(InitService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(new AllSettingDataUtil(activity).requiredDetermine2("IsFaPaiAutomaticAdmission"));
        // For user 1, three permission codes are expected, with the JPush alias set to the user id
        // and a pricing tag among the tags.
        assertEquals(3, PermissionUtils.totalPermission.getCodes().size());
        assertEquals("1", JPushInterface.alias);
        assertTrue(JPushInterface.tags.contains("pricing"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartWithoutPermissionsOpensSignIn() {
        // User 2 is expected to end on sign-in, unlike user 1, because no permissions load for
        // this account.
        signedIn(2, "guest");
        later();
        started(LoginActivity.class);
    }

    @Test
    public void guideLinkGoBackLeavesTheGuideAndOtherLinksLoad() {
        WelcomeActivity activity = open(WelcomeActivity.class, null);
        WebView webView = activity.findViewById(R.id.webView);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client handles the link itself: the plus in the query is turned into a space before
        // the URL is loaded, and true is returned.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost:8090/h5/guide?q=a+b"));
        assertEquals("http://localhost:8090/h5/guide?q=a b", shadowOf(webView).getLastLoadedUrl());
        // The go?back app-scheme link is not loaded; it leaves the guide for sign-in and finishes
        // the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "beldetor://go?back"));
        started(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingWritesTheCustomerClassCacheAndTheNextStartReadsIt() {
        // A fresh map with one entry is set so the destroy step has a mapping to write to
        // customerClassCachePath.
        SysApplication.appCustomerClassesMap = new HashMap<Class, Class>();
        SysApplication.appCustomerClassesMap.put(LoginActivity.class, MainActivity.class);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.pause().stop().destroy();
        assertTrue(new java.io.File(PathConst.customerClassCachePath).exists());
        // Nulling the static map before onCreate proves the mapping is restored from the cache
        // file, not from memory.
        SysApplication.appCustomerClassesMap = null;
        ((SysApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertNotNull(SysApplication.appCustomerClassesMap);
        assertEquals(MainActivity.class, SysApplication.appCustomerClassesMap.get(LoginActivity.class));
    }
}
