/*
 * Lets the user view and add one group of a car's pictures, kept as a JSON object in shared
 * preferences under the caller's key. onCreate picks the group's property names, loads the stored
 * JSON and draws the thumbnails. Each picked image is written into a property, saved at once and
 * the thumbnails redrawn. On leaving, the front-page certificate path goes back to the caller.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 一组车辆图片（extra defaultType：0 车辆图片，1 行驶证图片，2 其他图片）。车辆的 JSON 存于
 * parentActivityType 所指的键下；添加的图片放到该组第一个空的属性，都有时追加到最后一个（"|" 分隔）。
 * 离开时返回 DrivingLicense = 行驶证正页。
 */
public class CWCarAuctionPhotoManagementActivity extends BaseActivity {
    /**
     * Property groups indexed by the defaultType extra; in each group the last property is the one
     * that can hold several paths.
     */
    private static final String[][] FIELDS = {
            {"pic1", "pic2", "pic3", "picVariable"},
            {"originalCertificate", "duplicateCertificate", "duplicateBackCertificate"},
            {"otherImages"}};
    private static final String[] TITLES = {"车辆图片", "行驶证图片", "其他图片"};
    private static final int PICK_IMAGE = 1;

    private String key;
    private String[] fields;
    private JSONObject car;
    private LinearLayout layoutPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_management);
        // Type must be 0, 1 or 2 because it indexes FIELDS and TITLES directly; any other value
        // throws ArrayIndexOutOfBoundsException.
        int type = getIntent().getIntExtra("defaultType", 0);
        key = getIntent().getStringExtra("parentActivityType");
        fields = FIELDS[type];
        String json = SharedPreferencesUtils.getValue(this, key);
        // With nothing stored yet the screen starts from an empty object; carId is then
        // overwritten by the taskId extra, or 0 when that extra is absent.
        car = json == null ? new JSONObject() : JSON.parseObject(json);
        car.put("carId", getIntent().getIntExtra("taskId", 0));
        layoutPhotos = findViewById(R.id.layoutPhotos);
        new ActivityHeaderHelper(this, true).initHeader(TITLES[type], true, "添加", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        showPhotos();
    }

    private void showPhotos() {
        layoutPhotos.removeAllViews();
        for (String field : fields) {
            // The pipe is escaped because split takes a regex; pieces that Utils.stringIsValid
            // rejects are skipped.
            for (String path : Utils.toString(car.getString(field)).split("\\|")) {
                if (!Utils.stringIsValid(path)) continue;
                SimpleDraweeView view = new SimpleDraweeView(this, null);
                view.setImageResource(R.mipmap.bg_default_add);
                FrescoUtils.setImg(this, view, Utils.getValidImagePath(this, path));
                layoutPhotos.addView(view, new LinearLayout.LayoutParams(240, 180));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String path = data.getData().toString();
        String last = fields[fields.length - 1];
        String field = last;
        // Example for car pictures: with pic1 and pic2 set, the new path goes to pic3; with all
        // four set it stays on picVariable.
        for (String f : fields) {
            if (!Utils.stringIsValid(car.getString(f))) {
                field = f;
                break;
            }
        }
        String old = car.getString(field);
        // Only the last property collects several paths, so a filled picVariable "a" becomes
        // "a|b"; an earlier property was empty and is simply set.
        car.put(field, field.equals(last) && Utils.stringIsValid(old) ? old + "|" + path : path);
        // Saved before redrawing, so reopening the screen with the same key shows the added
        // picture.
        SharedPreferencesUtils.putValue(this, key, car.toJSONString());
        showPhotos();
    }

    @Override
    public void finish() {
        // Runs on every exit, back included; the extra is null when no front-page certificate has
        // been added.
        setResult(RESULT_OK, new Intent().putExtra("DrivingLicense", car.getString("originalCertificate")));
        super.finish();
    }
}
