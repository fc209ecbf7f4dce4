/*
 * Tests the car pricing screen for a car that already has pricing (101) and one that has none
 * (102). open() signs in user 1 and passes the id, brand, series and flag extras; flag true is
 * used only where the test saves. ctrl() returns the second child of a row, so each layout must
 * keep its label first and its input second. save() clicks tvRight and then settles so the server
 * reply and toast are processed before asserting, and saved values are read back through Api.car.
 */
package com.beldetor.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.AppTestBase;
import com.beldetor.R;
import com.beldetor.activity.car.vehicle.CarPricingActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.stubs.Api;
import com.beldetor.stubs.BackendServer;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class CarPricingActivityTest extends AppTestBase {

    private static CarPricingActivity open(int carId, boolean flag) {
        signedIn(1, "admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPricingActivity.class)
                .putExtra("id", carId).putExtra("brandName", "大众").putExtra("seriesName", "朗逸").putExtra("flag", flag);
        return open(CarPricingActivity.class, intent);
    }

    /** The control of the input built in the given row. */
    private static TextView ctrl(CarPricingActivity activity, int layoutId) {
        return (TextView) ((LinearLayout) activity.findViewById(layoutId)).getChildAt(1);
    }

    private static void save(CarPricingActivity activity) {
        activity.findViewById(R.id.tvRight).performClick();
        settle();
    }

    @Test
    public void pricedCarIsFilledWithSummaryAndSameVehiclePage() {
        CarPricingActivity activity = open(101, false);
        assertEquals("零售", ctrl(activity, R.id.layoutSaleType).getText().toString());
        assertEquals("是", ctrl(activity, R.id.layoutPutaway).getText().toString());
        assertEquals("021-88886666", ctrl(activity, R.id.layoutSaleTel).getText().toString());
        assertEquals("上海市\t上海市\t漕宝路100号", ctrl(activity, R.id.layoutSaleAddress).getText().toString());
        assertEquals("100000", ctrl(activity, R.id.layoutMinPrice).getText().toString());
        // The price range and the on-sale and sold counts come from the server's data for car 101.
        assertEquals("5 - 12万", ((TextView) activity.findViewById(R.id.tvPricing)).getText().toString());
        assertEquals("在售：2辆 已售：1辆", ((TextView) activity.findViewById(R.id.tvCarNum)).getText().toString());
        activity.findViewById(R.id.llCar).performClick();
        // The brand extra appears percent-encoded in the same-vehicle link.
        assertTrue(started(CommonHasTitleViewX5WebActivity.class).getStringExtra("url").contains("sameVehicle?brandName=%E5%A4%A7%E4%BC%97"));
    }

    @Test
    public void saleTypeSetsListingAndListingSetsFixedPriceRequired() {
        CarPricingActivity activity = open(102, false);
        TextView putaway = ctrl(activity, R.id.layoutPutaway);
        assertEquals("否", putaway.getText().toString());
        ctrl(activity, R.id.layoutSaleType).performClick();
        // Sale type item 0 sets listing to 是 and makes 定价 required, shown by a trailing '*'; item
        // 1 undoes both.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("是", putaway.getText().toString());
        TextView fixedLabel = (TextView) ((LinearLayout) activity.findViewById(R.id.layoutSalePrice)).getChildAt(0);
        assertTrue(fixedLabel.getText().toString().endsWith("*"));
        ctrl(activity, R.id.layoutSaleType).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("否", putaway.getText().toString());
        assertEquals("定价(元)", fixedLabel.getText().toString());
    }

    @Test
    public void saveChecksRequiredFieldsAndPricesThenStores() {
        CarPricingActivity activity = open(102, true);
        // With nothing chosen, the save fails first on the sale type.
        save(activity);
        assertEquals("建议销售方式不能为空！", ShadowToast.getTextOfLatestToast());
        ctrl(activity, R.id.layoutSaleType).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ctrl(activity, R.id.layoutSaleTel).setText("13800000000");
        ctrl(activity, R.id.layoutSaleAddress).setText("北京市\t北京市\t长安街1号");
        ctrl(activity, R.id.layoutMinPrice).setText("60000");
        ctrl(activity, R.id.layoutReservedPrice).setText("50000");
        // A starting price of 60000 against a reserved price of 50000 is rejected; raising the
        // reserved price to 60000 passes, so equal values are allowed.
        save(activity);
        assertEquals("起拍价必须小于或等于保留价！", ShadowToast.getTextOfLatestToast());
        ctrl(activity, R.id.layoutReservedPrice).setText("60000");
        save(activity);
        assertEquals("定价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JSONObject pricing = Api.car(102).getJSONObject("pricing");
        assertEquals("北京市$北京市$长安街1号", pricing.getString("carAddress"));
        // Item 1 is stored as saleTypeId 2, and with listing off publish2WEB is 0.
        assertEquals(2, pricing.getIntValue("saleTypeId"));
        assertEquals(0, pricing.getIntValue("publish2WEB"));
        assertEquals(60000, pricing.getIntValue("reservedPrice"));
        // Reopening car 102 shows the stored '$' separators turned back into tabs.
        assertEquals("北京市\t北京市\t长安街1号", ctrl(open(102, false), R.id.layoutSaleAddress).getText().toString());
    }

    @Test
    public void reportOpensForAPricedCarOrShowsTheServersMessage() {
        open(101, false).findViewById(R.id.btnReport).performClick();
        settle();
        // For a priced car the report URL is the h5 base plus report?carId=. For car 102 the
        // server's refusal is shown in a dialog instead.
        assertEquals(BackendServer.data.getString("h5") + "report?carId=101", started(CommonX5WebActivity.class).getStringExtra("url"));
        ctrl(open(102, false), R.id.layoutSeniorEvaluationReport).performClick();
        settle();
        assertEquals("该车辆尚未定价，无法生成报告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void priceQueryCarriesBaseInfoAndEmptyPlaceWithoutLocation() {
        CarPricingActivity activity = open(101, false);
        activity.findViewById(R.id.layoutCarPriceWeb).performClick();
        String url = started(CWCarPriceWebActivity.class).getStringExtra("url");
        assertTrue(url, url.contains("seriesName=%E6%9C%97%E9%80%B8") && url.contains("regDate=2018-05-01"));
        // Car 101 has no location here, so province and city end the query empty.
        assertTrue(url, url.endsWith("&province=&city="));
    }
}
