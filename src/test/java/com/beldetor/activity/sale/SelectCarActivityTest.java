/*
 * Tests the car picker. User 1 has twelve cars, loaded ten at a time, and user 9 has none. The
 * type extra decides between single and multiple selection and what is returned. open() signs in
 * the given user and sets the intent's class, so callers can pass a bare Intent with only extras.
 * check() builds a row view through getView and clicks its check box, which reaches the same
 * handler a shown row uses. sortBy clicks a cell of the grid inside llSort: positions 1 and 2 sort
 * by price and age, and 4 opens the filter popup.
 */
package com.beldetor.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.AppTestBase;
import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.help.CommonInfoHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class SelectCarActivityTest extends AppTestBase {

    private static SelectCarActivity open(int userId, Intent intent) {
        signedIn(userId, "user" + userId);
        return open(SelectCarActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SelectCarActivity.class));
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    private static SaleWorkSelectCar row(Activity activity, int position) {
        return (SaleWorkSelectCar) list(activity).getAdapter().getItem(position);
    }

    private static void check(Activity activity, int position) {
        list(activity).getAdapter().getView(position, null, list(activity)).findViewById(R.id.ivCheck).performClick();
    }

    private static void confirm(Activity activity) {
        activity.findViewById(R.id.tvRight).performClick();
    }

    private static void sortBy(Activity activity, int position) {
        GridView sorters = (GridView) ((LinearLayout) activity.findViewById(R.id.llSort)).getChildAt(0);
        // No view is passed, and the position doubles as the item id.
        sorters.performItemClick(null, position, position);
        settle();
    }

    @Test
    public void opensWithAllPagesOfTheUsersCarsOrTheEmptyState() {
        SelectCarActivity activity = open(1, new Intent());
        assertEquals(10, list(activity).getAdapter().getCount());
        // Selecting the last of the first ten rows and letting the list settle loads the next
        // page, which gives 12.
        list(activity).setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        assertEquals(12, list(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvState).getVisibility());
        // User 9 has no cars, so the empty-state text shows.
        TextView state = open(9, new Intent()).findViewById(R.id.tvState);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("暂无数据", state.getText().toString());
    }

    @Test
    public void searchAndSortReorderTheList() {
        SelectCarActivity activity = open(1, new Intent());
        // Clicking the same sorter twice flips the direction: ascending puts 50000 first, then
        // descending puts 200000 first.
        sortBy(activity, 1);
        assertEquals(50000, row(activity, 0).getFldSalesPrice());
        sortBy(activity, 1);
        assertEquals(200000, row(activity, 0).getFldSalesPrice());
        sortBy(activity, 2);
        assertEquals(109, row(activity, 0).getFldCarID());   // 车龄 ascending: registered 2022, the youngest
        sortBy(activity, 2);
        assertEquals(102, row(activity, 0).getFldCarID());   // then registered 2015, the oldest
        TextView search = activity.findViewById(R.id.etSeach);
        search.setText("沪A");
        // The search runs on the IME search action, not as the text changes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals(101, row(activity, 0).getFldCarID());
    }

    @Test
    public void filterReloadsWithMatchingCarsOnly() {
        signedIn(1, "user1");
        // Loads the region and store data the location row of the filter needs, before the
        // activity opens.
        new CommonInfoHelper(RuntimeEnvironment.getApplication()).checkSelectorRegionSubs(true);   // as sign-in does
        settle();
        SelectCarActivity activity = open(1, new Intent());
        sortBy(activity, 4);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The popup's first child holds one row per filter group, so the row numbers 1, 13 and 17
        // passed to chip depend on that layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) window.getContentView()).getChildAt(0);
        chip(content, 1, 0).performClick();   // 品牌 大众
        chip(content, 13, 1).performClick();  // 价格 5-10万
        content.findViewById(R.id.btnCommit).performClick();
        settle();
        assertEquals(2, list(activity).getAdapter().getCount());
        assertTrue(row(activity, 0).getFldCarName().startsWith("大众"));
        assertTrue(row(activity, 1).getFldSalesPrice() <= 100000);
        sortBy(activity, 4);
        // Clicking a chosen chip again clears it.
        chip(content, 1, 0).performClick();   // 品牌 unchosen
        chip(content, 13, 1).performClick();  // 价格 unchosen
        chip(content, 17, 1).performClick();  // 所在地 华东区-上海店
        content.findViewById(R.id.btnCommit).performClick();
        settle();
        assertEquals(6, list(activity).getAdapter().getCount());
        assertEquals("上海店", row(activity, 5).getFldSubName());
        sortBy(activity, 4);
        chip(content, 17, 1).performClick();  // 所在地 unchosen: every car again
        content.findViewById(R.id.btnCommit).performClick();
        settle();
        assertEquals(10, list(activity).getAdapter().getCount());
    }

    private static View chip(ViewGroup content, int row, int index) {
        // The first child of each filter row holds its chips, in display order.
        return ((ViewGroup) ((ViewGroup) content.getChildAt(row)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void singleSelectReturnsTheCheckedCar() {
        SelectCarActivity activity = open(1, new Intent().putExtra("type", "order"));
        confirm(activity);
        assertEquals("请挑选车辆！", ShadowToast.getTextOfLatestToast());
        // In single mode, checking row 1 after row 2 replaces the choice, so only row 1 is
        // returned, with selectId 1.
        check(activity, 2);
        check(activity, 1);
        confirm(activity);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(113, shadowOf(activity).getResultCode());
        assertEquals(row(activity, 1).getFldCarID(), result.getIntExtra("carId", 0));
        assertEquals(1, result.getIntExtra("selectId", -1));
        // With no cars, confirming reports that nothing can be chosen instead of asking the user
        // to pick.
        confirm(open(9, new Intent().putExtra("type", "saleorder")));
        assertEquals("没有车辆可以选择", ShadowToast.getTextOfLatestToast());
        SelectCarActivity followUp = open(1, new Intent().putExtra("type", "SaleWorkOrderFollowup"));
        check(followUp, 0);
        confirm(followUp);
        assertEquals(101, shadowOf(followUp).getResultIntent().getIntExtra("carId", 0));
    }

    @Test
    public void multiSelectTogglesAndReturnsKeysValuesAndCars() {
        // key and val carry the row positions and car ids already chosen: row 3 holds car 104.
        SelectCarActivity activity = open(1, new Intent().putExtra("type", "Sale").putExtra("key", "3").putExtra("val", "104"));
        check(activity, 0);
        check(activity, 5);
        // Checking row 5 twice leaves it unchecked, so the result is rows 0 and 3: key "0,3", and
        // val holds row 0's id followed by 104.
        check(activity, 5);
        confirm(activity);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0,3", result.getStringExtra("key"));
        assertEquals(row(activity, 0).getFldCarID() + ",104", result.getStringExtra("val"));
        assertEquals(2, ((ArrayList<?>) result.getSerializableExtra("carList")).size());
    }

    @Test
    public void multiSelectFollowsEachCarToItsRowAndReturnsOnlyLoadedCars() {
        SelectCarActivity activity = open(1, new Intent().putExtra("type", "Sale").putExtra("key", "3,11").putExtra("val", "104,112"));
        sortBy(activity, 1);   // by price: 104 moves to row 2, 112 is on no loaded row
        check(activity, 0);
        confirm(activity);
        Intent result = shadowOf(activity).getResultIntent();
        // After sorting, car 104 is found on row 2 and its key is updated. Car 112 is on no loaded
        // row, so it is left out of key, val and carList, and row 0's car 102 comes first.
        assertEquals("0,2", result.getStringExtra("key"));
        assertEquals("102,104", result.getStringExtra("val"));
        ArrayList<?> cars = (ArrayList<?>) result.getSerializableExtra("carList");
        assertEquals(104, ((SaleWorkSelectCar) cars.get(1)).getFldCarID());
        assertEquals(2, cars.size());
    }

    @Test
    public void tappingARowOpensItsDetails() {
        SelectCarActivity activity = open(1, new Intent());
        // Tapping row 0 opens its details with that car's id passed as id.
        list(activity).performItemClick(null, 0, 0);
        Intent intent = started(VehicleDetailActivity.class);
        assertEquals(row(activity, 0).getFldCarID(), intent.getIntExtra("id", 0));
        TextView detail = open(VehicleDetailActivity.class, intent).findViewById(R.id.tvDetail);
        assertTrue(detail.getText().toString().startsWith("车牌：沪A12345\nVIN：LSVAA4180E2123456"));
        assertTrue(detail.getText().toString().contains("颜色：白色"));
    }
}
