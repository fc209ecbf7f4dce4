/*
 * Tests the app's update check on the sign-in screen. Each test sets the versionCode that
 * BackendServer reports, opens LoginActivity and reads back the dialog, toast or install intent
 * that results. startWithVersion must run first because it both changes the server data and clears
 * the dialog shadow, so getLatestAlertDialog only sees dialogs from this launch. The tests treat
 * "1" as the current version, "2" as newer and "18" as a forced update. The last test points
 * requests at another port so the check fails.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldetor.AppTestBase;
import com.beldetor.library.util.UpgradeVersionUtils;
import com.beldetor.stubs.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

public class UpgradeVersionTest extends AppTestBase {

    private static LoginActivity startWithVersion(String code) {
        BackendServer.data.getJSONObject("app").put("versionCode", code);
        // Clearing here stops a dialog from an earlier launch from satisfying the null check in
        // sameVersionShowsNothingUnlessAsked.
        ShadowAlertDialog.reset();
        return open(LoginActivity.class, null);
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        startWithVersion("2");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本更新啦！", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复已知问题"));
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        // Both storage permissions are granted before the click, so the download runs while they
        // are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData());
        // The first byte is read back through the content resolver to show the downloaded file is
        // served at the install URI.
        assertEquals(0x50, apk.read());
        apk.close();
    }

    @Test
    public void versionEndingIn8IsForced() {
        startWithVersion("18");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复已知问题"));
        // 8 is View.GONE: for a version ending in 8 the negative button is hidden, so the dialog
        // offers no way to skip the update.
        assertEquals(8, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameVersionShowsNothingUnlessAsked() {
        LoginActivity activity = startWithVersion("1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Passing true asks for a report even when nothing is newer, which is why a toast appears
        // although no dialog did.
        UpgradeVersionUtils.checkVersionOfPgyer(activity, true, "key");
        settle();
        assertEquals("已经是最新版本!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingCheckIsReportedWhenAsked() {
        LoginActivity activity = startWithVersion("1");
        // Redirecting to 8091 makes the check fail, and the finally block puts 8090 back so later
        // tests reach the server even if the check throws.
        System.setProperty("stubs.redirect", "http://localhost:8091");
        try {
            UpgradeVersionUtils.checkVersionOfFir(activity, true);
            settle();
        } finally {
            System.setProperty("stubs.redirect", "http://localhost:8090");
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("检测更新失败!"));
    }
}
