/*
 * Loads one car by the id extra through CarService and writes its plate, VIN, model names, colour,
 * mileage and price into a single text view; business errors appear as a toast.
 */
package com.beldetor.activity.car.vehicle;

import android.os.Bundle;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Arrays;

/** 车辆详情（extra "id"） */
public class VehicleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        new ActivityHeaderHelper(this, true).initHeader("车辆详情", true, null, false, null);
        final TextView tvDetail = findViewById(R.id.tvDetail);
        // A missing id extra is sent as 0.
        ServiceUtils.getService(this, CarService.class).getCarMobile(new CarIdRequest(getIntent().getIntExtra("id", 0)), new BussinessCallBack<CarBean>() {
            @Override
            public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                CarBean car = responseInfo.result;
                // A null result leaves the text view empty.
                if (car == null) return;
                // car_color_value and car_color are used as parallel arrays: the position of the
                // colour id in the first picks the name in the second, and an id that is not found
                // gives blank colour text.
                int color = Arrays.asList(getResources().getStringArray(R.array.car_color_value)).indexOf(car.getColorID());
                tvDetail.setText("车牌：" + car.getPlate() + "\nVIN：" + car.getVin()
                        + "\n车型：" + car.getBrandName() + " " + car.getSeriesName() + " " + car.getModelName()
                        + "\n颜色：" + (color < 0 ? "" : getResources().getStringArray(R.array.car_color)[color])
                        + "\n里程：" + car.getKm() + "万公里\n价格：" + Utils.floatPrice(car.getSalesPrice()) + "万");
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(VehicleDetailActivity.this, errorMessage);
            }
        });
    }
}
