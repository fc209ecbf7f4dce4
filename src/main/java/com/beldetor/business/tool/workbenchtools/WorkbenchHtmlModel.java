/*
 * Builds the price query page URL from the h5_base_url string resource plus carPrice, adding
 * optional car details and the location as query parameters.
 */
package com.beldetor.business.tool.workbenchtools;

import android.content.Context;
import android.net.Uri;

import com.beldetor.R;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;

public class WorkbenchHtmlModel {
    private final Context context;

    public WorkbenchHtmlModel(Context context) {
        this.context = context;
    }

    /** 价格查询页：车辆基础信息（可为空）与所在省市 */
    public String getCarPriceUrl(CarBaseInfo info, String province, String city) {
        Uri.Builder builder = Uri.parse(context.getString(R.string.h5_base_url) + "carPrice").buildUpon();
        // With no info, only province and city are added.
        if (info != null) {
            // appendQueryParameter encodes each value; km goes through String.valueOf, so 3.5f is
            // sent as "3.5".
            builder.appendQueryParameter("brandName", info.getBrandName())
                    .appendQueryParameter("seriesName", info.getSeriesName())
                    .appendQueryParameter("modelName", info.getModelName())
                    .appendQueryParameter("regDate", info.getRegDate())
                    .appendQueryParameter("km", String.valueOf(info.getKm()));
        }
        return builder.appendQueryParameter("province", province).appendQueryParameter("city", city).build().toString();
    }
}
