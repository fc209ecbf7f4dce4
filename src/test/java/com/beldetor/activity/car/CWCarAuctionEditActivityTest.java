/*
 * Tests the auction listing form: opened for car 101 it fills its rows from that car, and its
 * fields react to the plate, the transfer record and the session setting. open() writes the
 * IsFaPaiAutomaticAdmission and PlateText settings before the activity starts, so the form is
 * built with them. It then idles the looper 100 ms and settles so loaded data is on screen. ctrl()
 * finds a row by its label and returns the control beside it, so every row must keep label first
 * and control second. The save test walks the validation messages in order, then reads the listing
 * the server received.
 */
package com.beldetor.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.AppTestBase;
import com.beldetor.R;
import com.beldetor.activity.car.form.CWCarAuctionEditActivity;
import com.beldetor.activity.car.form.CWCarAuctionPhotoManagementActivity;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.stubs.BackendServer;
import com.beldetor.util.AllSettingDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CWCarAuctionEditActivityTest extends AppTestBase {

    private static CWCarAuctionEditActivity open(int carId, boolean sessions) {
        // sessions true stores "1", which shows the 场次名称 row. PlateText holds plate texts
        // separated by '|' that, when typed as the plate, clear the place fields.
        RuntimeEnvironment.getApplication().getSharedPreferences(AllSettingDataUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString("IsFaPaiAutomaticAdmission", sessions ? "1" : "0").putString("PlateText", "临时牌照|无牌").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWCarAuctionEditActivity.class);
        // A carId of 0 opens without the extra, which gives an empty form for a new listing.
        CWCarAuctionEditActivity activity = open(CWCarAuctionEditActivity.class, carId > 0 ? intent.putExtra("carId", carId) : intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        return activity;
    }

    /** The control of the form item with this label. */
    private static TextView ctrl(Activity activity, String label) {
        LinearLayout form = activity.findViewById(R.id.layoutForm);
        for (int i = 0; i < form.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) form.getChildAt(i);
            // Required labels carry a '*', which is stripped so callers can pass the plain label
            // text.
            if (((TextView) row.getChildAt(0)).getText().toString().replace("*", "").equals(label)) return (TextView) row.getChildAt(1);
        }
        // When no label matches, the test fails with the label as its message instead of returning
        // null.
        throw new AssertionError(label);
    }

    private static String tile(Activity activity, int tile) {
        // Reads the caption under a photo tile, where the count appears as in "(1)张数".
        return ((TextView) activity.findViewById(tile).findViewById(R.id.tvImageName)).getText().toString();
    }

    @Test
    public void opensFilledFromTheCarWithPhotoCounts() {
        CWCarAuctionEditActivity activity = open(101, false);
        assertEquals("沪A12345", ctrl(activity, "车牌").getText().toString());
        assertFalse(ctrl(activity, "VIN").isEnabled());
        assertEquals("上海市\t上海市", ctrl(activity, "车牌所属地").getText().toString());
        assertEquals("是", ctrl(activity, "是否限购城市").getText().toString());
        assertEquals("大众 朗逸 2018款 1.5L 自动舒适版", ctrl(activity, "车型名称").getText().toString());
        // The tag holds the comma-joined ids behind the chosen model, kept apart from the
        // displayed name.
        assertEquals("11,111,1111", ctrl(activity, "车型名称").getTag());
        assertEquals("白色", ctrl(activity, "车身颜色").getText().toString());
        assertEquals("上海市\t上海市\t漕宝路100号", ctrl(activity, "看车地址").getText().toString());
        assertEquals("(1)张数", tile(activity, R.id.layoutFirstImg));
        assertEquals("(1)张数", tile(activity, R.id.layoutSecondImg));
        assertEquals("http://localhost:8090/img/car/101-1.jpg",
                ((com.facebook.drawee.view.SimpleDraweeView) activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage)).getUri().toString());
        // With sessions off, the whole session row is hidden, not just its control.
        assertEquals(View.GONE, ((View) ctrl(activity, "场次名称").getParent()).getVisibility());
        assertEquals("", ((TextView) open(0, false).findViewById(R.id.tvRight)).getText().toString());
    }

    @Test
    public void sessionFieldOffersTheCarsSessions() {
        // A new form has no car and so no sessions, so the click shows the configure-sessions
        // message instead of a list.
        ctrl(open(0, true), "场次名称").performClick();
        assertEquals("请配置发拍场次！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TextView session = ctrl(open(101, true), "场次名称");
        session.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, dialog.getItems().length);
        // Item 1 is the second of the two sessions: its name fills the text and its id, 8, goes to
        // the tag.
        dialog.clickOnItem(1);
        assertEquals("周五专场", session.getText().toString());
        assertEquals("8", session.getTag());
    }

    @Test
    public void plateFillsPlaceAndRestrictionOrClearsThemForPlateText() {
        CWCarAuctionEditActivity activity = open(101, false);
        ctrl(activity, "车牌").setText("浙A88888");
        settle();
        // A plate from another city fills the place and marks it not restricted; the Beijing plate
        // then sets the place tag to 11,1101 and marks it restricted.
        assertEquals("浙江省\t杭州市", ctrl(activity, "车牌所属地").getText().toString());
        assertEquals("否", ctrl(activity, "是否限购城市").getText().toString());
        ctrl(activity, "车牌").setText("京A88888");
        settle();
        assertEquals("11,1101", ctrl(activity, "车牌所属地").getTag());
        assertEquals("是", ctrl(activity, "是否限购城市").getText().toString());
        ctrl(activity, "车牌").setText("临时牌照");
        settle();
        // A plate listed in PlateText clears the place, and the inspection-date label loses its
        // '*', so that field is no longer required.
        assertEquals("", ctrl(activity, "车牌所属地").getText().toString());
        assertEquals("年检有效期", ((TextView) ((LinearLayout) ctrl(activity, "年检有效期").getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void transferRecordShowsTransferCount() {
        CWCarAuctionEditActivity activity = open(101, false);
        View count = (View) ctrl(activity, "过户次数").getParent();
        assertEquals(View.GONE, count.getVisibility());
        // Any transfer record other than 无 reveals the transfer count row, and 无 hides it again.
        ctrl(activity, "产证变更记录").setText("2020年过户一次");
        assertEquals(View.VISIBLE, count.getVisibility());
        ctrl(activity, "产证变更记录").setText("无");
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void photoTileOpensItsGroupAndPickedPhotosAreCounted() {
        CWCarAuctionEditActivity activity = open(101, false);
        activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage).performClick();
        // The first tile asks the photo screen for group 0 of task 101.
        Intent request = started(CWCarAuctionPhotoManagementActivity.class);
        assertEquals(0, request.getIntExtra("defaultType", -1));
        assertEquals(101, request.getIntExtra("taskId", 0));
        CWCarAuctionPhotoManagementActivity photos = open(CWCarAuctionPhotoManagementActivity.class, request);
        photos.findViewById(R.id.tvRight).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Four picks on top of the one loaded photo give five rows in layoutPhotos.
        for (int i = 1; i <= 4; i++) {
            shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/" + i)));
        }
        assertEquals(5, ((LinearLayout) photos.findViewById(R.id.layoutPhotos)).getChildCount());
        photos.finish();
        assertEquals("car/101-lic.jpg", shadowOf(photos).getResultIntent().getStringExtra("DrivingLicense"));
        // The photo screen's result is passed back to the edit screen by hand, using the original
        // request intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        // The tile count follows the returned result: 1 loaded + 4 picked = 5.
        assertEquals("(5)张数", tile(activity, R.id.layoutFirstImg));
    }

    @Test
    public void saveChecksRequiredFieldsPhotosAndAddressThenLists() {
        CWCarAuctionEditActivity activity = open(101, true);
        // An empty 年检有效期 trips the required-field check first, and the toast names that label.
        ctrl(activity, "年检有效期").setText("");
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("年检有效期 必填字段不能为空!", ShadowToast.getTextOfLatestToast());
        ctrl(activity, "年检有效期").setText("2028-01-01");
        ctrl(activity, "看车地址").setText("");
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请填写看车地址！", ShadowToast.getTextOfLatestToast());
        ctrl(activity, "看车地址").setText("上海市\t上海市\t虹桥路1号");
        ctrl(activity, "场次名称").performClick();
        // Item 0 is session id 7, which the saved listing carries as auctionSessionID.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        activity.findViewById(R.id.tvRight).performClick();
        settle();
        JSONObject listing = BackendServer.list("listings").getJSONObject(0);
        assertEquals(7, listing.getIntValue("auctionSessionID"));
        assertEquals("3101", listing.getString("fldAreaID"));
        assertEquals("car/101-1.jpg", listing.getString("fldPic1"));
        // Tabs in the address are sent as '$' separators.
        assertEquals("上海市$上海市$虹桥路1号", listing.getString("fldCarAddress"));
        assertEquals("2028-01-01", listing.getString("fldExpiredNJ"));
        // Dismissing the success dialog and idling the looper is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // With PARENT_ACTIVITY_TYPE cleared, a further save stops at the photo check, and the
        // value stays null afterwards.
        SharedPreferencesUtils.putValue(activity, CWCarAuctionEditActivity.PARENT_ACTIVITY_TYPE, null);
        activity.findViewById(R.id.tvRight).performClick();
        assertEquals("请上传车辆图片！", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesUtils.getValue(activity, CWCarAuctionEditActivity.PARENT_ACTIVITY_TYPE));
    }
}
