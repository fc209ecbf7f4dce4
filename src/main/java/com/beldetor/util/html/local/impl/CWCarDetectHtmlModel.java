/*
 * Builds H5 page addresses from the h5_base_url resource. The base must end with a separator,
 * because "sameVehicle" is appended directly; brand, series and type are added as encoded query
 * parameters.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;
import android.net.Uri;

import com.beldetor.R;

public class CWCarDetectHtmlModel {
    private final Context context;

    public CWCarDetectHtmlModel(Context context) {
        this.context = context;
    }

    /** 同款车辆页 */
    public String getGroupSameVehicle(String brandName, String seriesName, String type) {
        return Uri.parse(context.getString(R.string.h5_base_url) + "sameVehicle").buildUpon()
                .appendQueryParameter("brandName", brandName).appendQueryParameter("seriesName", seriesName)
                .appendQueryParameter("type", type).build().toString();
    }
}
