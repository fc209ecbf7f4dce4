/*
 * Shows and submits the auction-entry form for one car, identified by the carId extra. The form is
 * built from the "form/CarAuctionEditForm.json" asset through InputTypeHelper and filled from the
 * car that getCarInfo fetches. The fetched car is stored as JSON in SharedPreferences under two
 * keys. The photo management screen is pointed at the first of these keys, and checkRequest reads
 * that key back for the image fields. Typing a plate starts a place lookup, which fills the
 * plate-place field and the purchase-restriction field. The header save button (present only when
 * carId > 0) runs checkRequest, which validates the form, copies it into
 * AllianceAuctionCarFPRequest and calls commit.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.AllianceAuctionCarFPRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.common.CWAuctionSession;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.KeyboardUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 发拍编辑表单
 */
public class CWCarAuctionEditActivity extends BaseActivity{
    /**
     * Made visible only at the end of the delayed form build posted from onCreate, after the form,
     * image tiles and listeners exist.
     */
    private ScrollView scrollView;
    private LinearLayout layoutForm;
    /**
     * Stays 0 when the intent has no "carId" extra. Only a value above 0 enables the save button,
     * the session lookup and the car fetch. It is also passed as taskId to the photo screen and
     * sent as the car ID on submit.
     */
    private int carId;
    private AllSettingDataUtil allSetting;
    /**
     * Read once in onCreate from the "IsFaPaiAutomaticAdmission" setting. It decides whether the
     * session field is shown and whether checkRequest puts a session ID into the request.
     */
    private boolean isFaPaiAutomaticAdmission;

    /**
     * Used for the plate-place lookup. The service field below is filled by the same
     * ServiceUtils.getService call with AssessWorkService.class and is used for the
     * purchase-restriction check.
     */
    private AssessWorkService assessWorkService;
    private CarService carService;

    /**
     * Last non-empty plate text that started a lookup, so repeated afterTextChanged calls with
     * unchanged text make no network call.
     */
    private String lastInputLicensePlate;
    /**
     * Last plate-place text seen by its watcher. The restriction check runs only when the text
     * differs from this value.
     */
    private String lastSelectedCity;
    /**
     * Scratch reference, reassigned by the updateCarCity overloads and updateViewByData before
     * each use. It carries no state between calls.
     */
    private CommonInputItem commonItem;
    private InputTypeHelper inputTypeHelper;
    /**
     * Set from the car's OriginalCertificate in setImage and from the "DrivingLicense" extra
     * returned with request code 1016.
     */
    private String imgVinUrl;
    /**
     * Created on the first fetch and reused; getCarInfo sets the car ID again before each call.
     */
    private CarIdRequest getRequest;
    /**
     * Created on the first save and then reused, so each save overwrites its fields instead of
     * starting from a fresh request.
     */
    private AllianceAuctionCarFPRequest request;
    private AssessWorkService service;
    /**
     * Remark box inside the form's "过户要求:" move view. It is filled from CertificateDescription and
     * sent back as the certificate description.
     */
    private EditText etRemark;
    private KeyboardUtil keyboardUtil;

    private TextView tvCarPhoto;
    private SimpleDraweeView ivFirstImg;

    private TextView tvVehicleLicensePhoto;
    private SimpleDraweeView ivSecondImg;

    private TextView tvOtherPhoto;
    private SimpleDraweeView ivThirdImg;

    /**
     * Set on the first global layout, so autoThreeImgs sizes the three tiles only once even though
     * its listener runs on every layout pass.
     */
    private boolean hasGetParams = false;

    private CarBean carBean;

    // otherType 为1时品牌、车系、车型不使用ID
    private int otherType;
    /**
     * Current brand, series and model. They are set from the fetched car or from a
     * request-code-100 result and joined into the model field by updateCarModelChecking.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;
    private CarModel carModel;

    /**
     * Used both as the SharedPreferences key that holds the car JSON with its image paths and as
     * the parentActivityType extra for the photo screen.
     */
    public static final String PARENT_ACTIVITY_TYPE = "add_car_activity_phone";
    /**
     * A second SharedPreferences key that getCarInfo writes with the same car JSON; onCreate
     * clears it together with the first key.
     */
    public static final String ADD_CAR_PROCEDURES_INFO = "add_car_activity_procedures_info";

    /**
     * Reads the car ID, prepares services and the dialog, clears the stored car JSON, then posts
     * the form build. Heavy view work runs 100 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_auction_edit);

        Intent intent = getIntent();
        // Without the extra, carId stays 0 and the screen opens with no save button and no fetch.
        if (intent.hasExtra("carId"))
            carId = intent.getIntExtra("carId", 0);

        allSetting = new AllSettingDataUtil(this);
        // Evaluated before the form is built, because initForm uses it to show or hide the session
        // field.
        isFaPaiAutomaticAdmission = allSetting.requiredDetermine2("IsFaPaiAutomaticAdmission");

        assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        carService = ServiceUtils.getService(this, CarService.class);
        service = ServiceUtils.getService(this, AssessWorkService.class);
        // The dialog is created non-cancelable here, before any later step can show it. The
        // network callbacks dismiss it in their onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        // Clearing both keys means checkRequest's photo check cannot pass on car JSON left over
        // from an earlier form; only a fresh fetch or the photo screen fills them again.
        SharedPreferencesUtils.putValue(this, PARENT_ACTIVITY_TYPE, null);
        SharedPreferencesUtils.putValue(this, ADD_CAR_PROCEDURES_INFO, null);

        scrollView = findViewById(R.id.sv);

        // The save action exists only when editing an existing car, so checkRequest is never
        // reached with carId 0.
        if(carId > 0){
            new ActivityHeaderHelper(this, true).initHeader("发拍", true, "保存", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRequest();
                }
            });
        }

        // Shown before the delayed build. When carId > 0 it is dismissed by the fetch or session
        // callbacks.
        progressDialog.show();
        layoutForm = findViewById(R.id.layoutForm);


        // Order inside the runnable matters. initForm creates the items that initImage and
        // initListener look up by label, and the listeners are attached before getCarInfo fills
        // the form.
        layoutForm.postDelayed(new Runnable() {
            @Override
            public void run() {
                initForm();
                //初始化图片
                initImage();

                initListener();

                if(carId > 0) {
                    getCarInfo();
                }

                scrollView.setVisibility(View.VISIBLE);
                // The view is revealed first and then scrolled to the top, so the form opens at
                // its first field.
                Utils.scrollTop(scrollView);
            }
        }, 100);
    }

    /**
     * Builds the form views from the asset and then locks or hides the fields this screen does not
     * let the user set directly.
     */
    private void initForm() {
        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);
        inputTypeHelper.initView("form/CarAuctionEditForm.json", layoutForm);

        // Hidden at first. The change-record watcher in initListener shows it only while that
        // record contains "过户".
        CommonInputItem transferCountItem = inputTypeHelper.getCommonInputItem("过户次数");
        transferCountItem.getLayoutView().setVisibility(View.GONE);

        // The VIN cannot be edited: the view is disabled, cannot take focus, and has no key
        // listener.
        EditText etVIN = (EditText) inputTypeHelper.getCommonInputItem("VIN").getCtrlView();
        etVIN.setEnabled(false);
        etVIN.setFocusable(false);
        etVIN.setKeyListener(null);


        // Looked up inside the move view by R.id.etLog; updateViewByData and checkRequest use it
        // directly.
        etRemark = inputTypeHelper.getMoveView("过户要求:").findViewById(R.id.etLog);

        // Model name is display-only, with no click action. Its text and tag come only from
        // updateCarModelChecking.
        TextView tvCarModel = inputTypeHelper.getCommonInputItem("车型名称").getCtrlView();
        tvCarModel.setEnabled(false);
        tvCarModel.setFocusable(false);
        tvCarModel.setKeyListener(null);
        tvCarModel.setOnClickListener(null);

        //场次名称
        if (isFaPaiAutomaticAdmission){
            // Until getAllianceSessionByCarId passes this view to
            // SelectorHelper.singleChoiceDialog with the car's sessions, a tap only shows this
            // alert.
            inputTypeHelper.getCommonInputItem("场次名称").getCtrlView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.alert(CWCarAuctionEditActivity.this, "请配置发拍场次！");
                }
            });

            if (carId > 0) {
                getAllianceSessionByCarId();
            }
        } else {
            // With the setting off, the session field is hidden, and checkRequest never reads it.
            inputTypeHelper.getCommonInputItem("场次名称").getLayoutView().setVisibility(View.GONE);
        }
    }

    /**
     * Loads the auction sessions available for this car. It reuses the shared progress dialog,
     * showing it only if getCarInfo has not already shown it, and dismisses it in onFinish.
     */
    private void getAllianceSessionByCarId() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        carService.getAllianceSessionByCarId(new CarIdRequest(carId), new BussinessCallBack<List<CWAuctionSession>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCarAuctionEditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionSession>> responseInfo) {
                if (Utils.listIsValid(responseInfo.result)) {
                    List<CWAuctionSession> list = responseInfo.result;

                    if (Utils.listIsValid(list)) {
                        // Parallel arrays: the entry at index i holds the name and the ID of the
                        // same session. For example, sessions A (ID 5) and B (ID 9) give items {A,
                        // B} and values {"5", "9"}.
                        String[] items = new String[list.size()];
                        String[] values = new String[list.size()];

                        int i= 0;
                        for (CWAuctionSession child : list) {
                            items[i] = child.getAuctionSessionName();
                            values[i] = Utils.toString(child.getAuctionSessionID());
                            i++;
                        }

                        // checkRequest later turns this view's tag into the session ID with
                        // Utils.toNumeric. The values array passed here is the source of those
                        // IDs.
                        SelectorHelper.singleChoiceDialog(CWCarAuctionEditActivity.this, items, values, inputTypeHelper.getCommonInputItem("场次名称").getCtrlView());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    /**
     * Sets up the three image tiles: car photos, licence photos and other photos. Each tile opens
     * CWCarAuctionPhotoManagementActivity with its own defaultType (0, 1 or 2) but the same
     * request code 1016. The result therefore redraws all three tiles from the stored car JSON.
     */
    private void initImage() {
        //车辆图片
        LinearLayout layoutFirstImg = findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = findViewById(R.id.layoutThirdImg);

        ((TextView)layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        ((TextView)layoutSecondImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));

        // The "(0张)" counts stay until setImage writes the real counts.
        tvCarPhoto = layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivFirstImg = layoutFirstImg.findViewById(R.id.ivImage);
        ivFirstImg.setImageResource(R.mipmap.bg_default_add);
        ivFirstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一张图片
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                // defaultType tells the photo screen which group to open. This tile uses 0 for car
                // photos; the other tiles use 1 and 2.
                intent.putExtra("defaultType", 0);
                // The photo screen gets carId as taskId and the preference key name, which is
                // where onActivityResult reads the image paths back.
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);

                // All three tiles share request code 1016, so onActivityResult does not know which
                // tile was used and redraws every tile.
                startActivityForResult(intent, 1016);
            }
        });

        tvVehicleLicensePhoto = layoutSecondImg.findViewById(R.id.tvImageName);
        TextView tvVehicleLicense = layoutSecondImg.findViewById(R.id.tvName);
        // Replaces the label set above for this tile, so the second tile shows this plain text.
        tvVehicleLicense.setText("行驶证图片");
        tvVehicleLicensePhoto.setText("(0张)");
        ivSecondImg = layoutSecondImg.findViewById(R.id.ivImage);
        ivSecondImg.setImageResource(R.mipmap.bg_default_add);
        ivSecondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第二张图片
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);

                startActivityForResult(intent, 1016);
            }
        });

        tvOtherPhoto = layoutThirdImg.findViewById(R.id.tvImageName);
        TextView tvOtherPhotoName = layoutThirdImg.findViewById(R.id.tvName);
        tvOtherPhotoName.setText("其他图片");
        tvOtherPhoto.setText("(0张)");
        ivThirdImg = layoutThirdImg.findViewById(R.id.ivImage);
        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
        ivThirdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第三张图片
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);

                startActivityForResult(intent, 1016);
            }
        });

        // 动态设置3个图片的大小
        autoThreeImgs();
    }

    /**
     * Adds three watchers. The plate starts the place lookup, the place starts the restriction
     * check, and the change record controls whether the transfer-count field is visible.
     */
    private void initListener() {
        CommonInputItem inputItem = inputTypeHelper.getCommonInputItem("车牌");
        inputItem.getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared plate is ignored, so the place found for the previous plate stays in
                // the field.
                if (Utils.stringIsValid(s.toString())) {
                    // Only a changed plate starts updateBelongPlaceByNetwork; the same text set
                    // again does nothing.
                    if (!s.toString().equals(lastInputLicensePlate)) {
                        lastInputLicensePlate = s.toString();
                        // 通过输入的车牌，给车牌所属地赋值
                        updateBelongPlaceByNetwork();
                    }
                }
            }
        });

        inputItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        inputItem.getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This compares every change, empty text included, so clearing the place also
                // updates lastSelectedCity.
                if (!s.toString().equals(lastSelectedCity)) {
                    lastSelectedCity = s.toString();

                        // The view tag holds the place codes; updateCarCity writes it as
                        // "provinceId,cityId". For example, tag "32,3201" sends "3201" to
                        // setRestrictionDefault.
                        Object address = inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getTag();

                        if (address != null) {
                            if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getText().toString())) {
                                String[] addressArr;
                                // The comma split is used only when a comma appears after the
                                // first character. Otherwise the tag is split on ":", and the
                                // second part is still taken as the city code.
                                if (Utils.toString(address).indexOf(",") > 0) {
                                    addressArr = Utils.toString(address).split(",");
                                } else {
                                    addressArr = Utils.toString(address).split(":");
                                }

                                // A tag with a single part starts no restriction check.
                                if (addressArr != null && addressArr.length > 1) {
                                    setRestrictionDefault(addressArr[1]);
                                }
                            }
                        }
                }


            }
        });

        inputItem = inputTypeHelper.getCommonInputItem("产证变更记录");
        inputItem.getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 控制"过户次数"的显示
                if (s != null) {
                    // Shows "过户次数" only while the record text contains "过户" and hides it on every
                    // other change.
                    if (s.toString().contains("过户")) {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
                    } else {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取车辆信息
     */
    private void getCarInfo() {
        // Fetches the car and fills the form from it. It also writes the car JSON that the photo
        // screen and checkRequest rely on.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        if (getRequest == null) {
            getRequest = new CarIdRequest(carId);
        }

        getRequest.setCarId(carId);
        carService.getCarMobile(getRequest, new BussinessCallBack<CarBean>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCarAuctionEditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                if (responseInfo.result != null) {
                    carBean = responseInfo.result;
                    // InputTypeHelper maps the bean onto the form items. Fields it does not handle
                    // are set below by updateViewByData.
                    inputTypeHelper.setValue(carBean);

                    // The same JSON goes under both keys. checkRequest later parses the first key
                    // as AssessWorkNewFormRequest for the image paths, and onActivityResult parses
                    // it as CarBean.
                    String carBeanStr = JSON.toJSONString(carBean);
                    SharedPreferencesUtils.putValue(CWCarAuctionEditActivity.this, PARENT_ACTIVITY_TYPE, carBeanStr);
                    SharedPreferencesUtils.putValue(CWCarAuctionEditActivity.this, ADD_CAR_PROCEDURES_INFO, carBeanStr);

                    setImage(carBean);

                    // 参数：是否只更新状态
                    updateViewByData(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the dialog is closed either way.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 通过网络获取并设置车牌所属地
     */
    private void updateBelongPlaceByNetwork() {
        // Fills the plate place from the current plate text. A plate listed in the PlateText
        // setting makes the place and the annual-inspection date optional and clears the place
        // with no network call. Any other plate makes both fields required and asks the server for
        // the place.
        String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString().trim();
        if (Utils.stringIsValid(plateNumber)) {

            boolean matchesPlateText = plateValidation(plateNumber);
            if (matchesPlateText) {
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("年检有效期").updateNecessary(false);
                // All three arguments are null, so the place text and tags are cleared and the
                // restriction field is left as it is.
                updateCarCity(null, null, null);
            } else {
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(true);
                inputTypeHelper.getCommonInputItem("年检有效期").updateNecessary(true);

                // A lookup error clears the place, so the previous plate's place is not kept.
                assessWorkService.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        updateCarCity(null, null, null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<PlateBelongPlace> responseInfo) {
                        //成功获取车牌所属地
                        PlateBelongPlace plateBelongPlace = responseInfo.result;
                        if (plateBelongPlace != null) {
                            String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();
                            String cityText = null;
                            String cityTag = null;
                            // All four values must pass Utils.stringIsFormat. Otherwise text and
                            // tag stay null and the place is cleared, while getIsxgcs can still
                            // set the restriction. For example, province "江苏"/"32" and city
                            // "南京"/"3201" give text "江苏\t南京" and tag "32,3201".
                            if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName)
                                    && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                                cityText = Utils.toString(provinceName) + "\t" + Utils.toString(areaName);
                                cityTag = Utils.toString(provinceId) + "," + Utils.toString(areaId);
                            }

                            updateCarCity(cityText, cityTag, plateBelongPlace.getIsxgcs());
                        } else {
                            // An empty result clears the place the same way an error does.
                            updateCarCity(null, null, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }
    }

    /**
     * 根据城市编码查询是否限购城市
     *
     * @param cityCode 城市编码
     */
    private void setRestrictionDefault(String cityCode) {
        // Asks the server whether the city code is purchase-restricted. The Integer result, for
        // example 1, becomes "1" for the one-argument updateCarCity. Errors are ignored, so the
        // field keeps its value.
        CheckXGCSRequest checkXGCSRequest = new CheckXGCSRequest();
        checkXGCSRequest.setCityCode(cityCode);
        service.checkXGCS(checkXGCSRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Integer checkResult = responseInfo.result;
                if (checkResult != null) {
                    updateCarCity(checkResult + "");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 根据限购状态设置是否限购城市
     */
    private void updateCarCity(String cityLimitBuyState) {
        // Maps "0" to index 0 and "1" to index 1 of the ValueConst text and value arrays; any
        // other value, null included, clears the field. initTextAndTag then applies the text and
        // tag to the item.
        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if ("0".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[0]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[0]);
        } else if ("1".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[1]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[1]);
        } else {
            commonItem.setText(null);
            commonItem.setInitTag(null);
        }
        commonItem.initTextAndTag(this);
    }

    /**
     * 设置车牌所属地
     *
     * @param cityText 显示文本
     * @param cityTag  省份ID,城市ID
     * @param isXGCS   是否限购城市
     */
    private void updateCarCity(String cityText, String cityTag, String isXGCS) {
        // Sets both the item's init tag and its control view's tag. The place watcher reads the
        // control view's tag, and checkRequest gets the value from the item. The restriction is
        // updated only when isXGCS is non-empty.
        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);
        if (Utils.stringIsValid(isXGCS)) {
            updateCarCity(isXGCS);
        }
    }

    /**
     * 设置车辆图片地址
     *
     * @param carBean 车辆信息
     */
    private void setImage(CarBean carBean) {
        // Writes the photo counts and the first thumbnail of each group from the bean's paths. A
        // null bean, for example from missing stored JSON, changes nothing.
        if (carBean != null) {
            // 车辆图片
            int carPhotoNumber = 0;
            // Only pic1 is shown as the thumbnail; pic2, pic3 and the pipe-separated picVariable
            // entries are only counted.
            if (Utils.stringIsValid(carBean.getPic1())) {
                carPhotoNumber += 1;

                FrescoUtils.setImg(this, ivFirstImg, Utils.getValidImagePath(this, carBean.getPic1()));
            } else {
                ivFirstImg.setImageResource(R.mipmap.bg_default_add);
            }

            if (Utils.stringIsValid(carBean.getPic2())) {
                carPhotoNumber += 1;
            }
            if (Utils.stringIsValid(carBean.getPic3())) {
                carPhotoNumber += 1;
            }
            if (Utils.stringIsValid(carBean.getPicVariable())) {

                // Each non-empty entry counts once. For example, pic1 and pic3 set with
                // picVariable "a|b||c" give 2 + 3 = 5, shown as "(5)张数".
                String[] picVariablePaths = carBean.getPicVariable().split("\\|");
                if (picVariablePaths != null) {
                    for (int i = 0; i < picVariablePaths.length; i++) {
                        if (Utils.stringIsValid(picVariablePaths[i])) {
                            carPhotoNumber += 1;
                        }
                    }
                }
            }

            tvCarPhoto.setText("(" + carPhotoNumber + ")张数");

            // 行驶证图片
            int vehicleLicensePhotoNumber = 0;
            // The front licence page is shown and counted; the duplicate page and each non-empty
            // "|" entry of the back pages are only counted.
            if (Utils.stringIsValid(carBean.getOriginalCertificate())) {
                vehicleLicensePhotoNumber += 1;

                imgVinUrl = carBean.getOriginalCertificate();

                FrescoUtils.setImg(this, ivSecondImg, Utils.getValidImagePath(this, carBean.getOriginalCertificate()));
            } else {
                ivSecondImg.setImageResource(R.mipmap.bg_default_add);
            }

            if (Utils.stringIsValid(carBean.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber += 1;
            }

            if (Utils.stringIsValid(carBean.getDuplicateBackCertificate())) {
                String[] duplicateBackPaths = carBean.getDuplicateBackCertificate().split("\\|");
                if (duplicateBackPaths != null) {
                    for (int i = 0; i < duplicateBackPaths.length; i++) {
                        if (Utils.stringIsValid(duplicateBackPaths[i])) {
                            vehicleLicensePhotoNumber += 1;
                        }
                    }
                }
            }

            tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")张数");

            // 其他图片
            boolean isShow = true;
            int otherPhotoNumber = 0;
            if (Utils.stringIsValid(carBean.getOtherImages())) {
                String[] otherImagePaths = carBean.getOtherImages().split("\\|");
                if (otherImagePaths != null) {
                    for (int i = 0; i < otherImagePaths.length; i++) {
                        if (Utils.stringIsValid(otherImagePaths[i])) {

                            if (isShow) {
                                isShow = false;
                                FrescoUtils.setImg(this, ivThirdImg, Utils.getValidImagePath(this, otherImagePaths[i]));
                            }

                            otherPhotoNumber += 1;
                        }
                    }
                }

                // Reached only when otherImages has text but no valid entries. When otherImages is
                // empty, the tile keeps whatever image it had.
                if (isShow) {
                    ivThirdImg.setImageResource(R.mipmap.bg_default_add);
                }
            }

            tvOtherPhoto.setText("(" + otherPhotoNumber + ")张数");
        }
    }

    /**
     * 根据返回数据安排视图的初始状态
     *
     * @param onlyUpdateStatus 为true时不更新视图
     */
    private void updateViewByData(boolean onlyUpdateStatus) {
        // With onlyUpdateStatus true, or with no car loaded, nothing changes. Otherwise fills the
        // place, the model and the address and remark fields from the car.
        if (carBean != null && !onlyUpdateStatus) {
            String provinceId = carBean.getProvinceID();
            String provinceName = carBean.getProvinceName();
            String areaId = carBean.getAreaID();
            String areaName = carBean.getCityName();
            if (Utils.stringIsValid(provinceId) && Utils.stringIsFormat(provinceName)
                    && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                // The tag is written as "provinceId,areaId", the same form the plate lookup uses,
                // so checkRequest's comma split finds the area ID either way.
                commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
                commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
                commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
                commonItem.initTextAndTag(this);
            }

            // otherType 为1时品牌、车系、车型不使用ID
            if (carBean != null && carBean.getOtherType() != null) {
                otherType = carBean.getOtherType();
            }

            // When otherType is 1, the three parts get ID 0 and updateCarModelChecking sets no
            // tag; otherwise the car's brand, series and model IDs are used.
            if (otherType == 1) {
                carBrand = new CarBrand(0, carBean.getBrandName());
                carSeries = new CarSeries(0, carBean.getSeriesName(), Utils.toString(carBean.getCatalogID()));
                carModel = new CarModel(0, carBean.getModelName(), carBean.getFld_ND());
            } else {
                carBrand = new CarBrand(carBean.getBrandID(), carBean.getBrandName());
                carSeries = new CarSeries(carBean.getSeriesID(), carBean.getSeriesName(), Utils.toString(carBean.getCatalogID()));
                carModel = new CarModel(carBean.getModelID(), carBean.getModelName(), carBean.getFld_ND());
            }
            commonItem = inputTypeHelper.getCommonInputItem("车型名称");
            updateCarModelChecking(commonItem);

            // The stored address uses "$" as a separator, shown here as a tab. For example,
            // "上海$浦东" is shown as "上海\t浦东", and checkRequest turns tabs back into "$".
            inputTypeHelper.getCommonInputItem("看车地址").getCtrlView().setText(Utils.toString(carBean.getCarAddress()).trim().replace("$", "\t"));

            etRemark.setText(Utils.toString(carBean.getCertificateDescription()));
        }
    }

    /**
     * 车型名称显示品牌、车系、车型的名称，tag 为它们的ID（otherType 为1时没有）
     */
    private void updateCarModelChecking(CommonInputItem item) {
        // Text joins the three names with spaces. The tag joins the IDs with commas, for example
        // "12,345,6789", and is null when otherType is 1. All three parts must be set before this
        // runs.
        item.setText(carBrand.getName() + " " + carSeries.getName() + " " + carModel.getName());
        item.setInitTag(otherType == 1 ? null : carBrand.getId() + "," + carSeries.getId() + "," + carModel.getId());
        item.initTextAndTag(this);
    }

    /**
     * 充分校验Request
     */
    private void checkRequest() {
        // Validates the form and the stored photos, copies every field into the request, and calls
        // commit only when all checks pass. Any failed check shows a toast and returns without
        // sending anything.
        if(request == null) {
            request = new AllianceAuctionCarFPRequest();
        }

        // getInputResult returns a String naming the missing required fields, or the filled bean.
        // The standard suffix is removed from the String and re-added in the toast below.
        Object obj = inputTypeHelper.getInputResult(new CarBean());

        if (obj != null) {
            String requiredField = "";
            if(obj instanceof String){
                requiredField = obj.toString().replaceAll("必填字段不能为空！", "");
                requiredField = Utils.isNull(requiredField);
            }

            if (Utils.stringIsValid(requiredField)) {
                Utils.toast(this, requiredField + "必填字段不能为空!");
            } else {
                CarBean cb =  (CarBean)obj;
                request.setFldPlate(cb.getPlate());//车牌号
                request.setFldVin(cb.getVin());
                request.setFldKM(cb.getKm()); //表显公里数
                request.setFldSCGJ(cb.getScgj());
                request.setFldCLSC(cb.getClsc());
                request.setFldCLSMS(cb.getClsms());
                request.setFldUseType(cb.getUseType());//使用性质
                request.setFldPlateFirstDate(cb.getPlateFirstDate());//初次上牌时间
                request.setFldProdDate(cb.getProdDate());//出厂日期
                request.setFldColorID(cb.getColorID());//车辆颜色
                request.setFldExpiredBX(cb.getExpiredBX());//保险到期日
                request.setFldExpiredNJ(cb.getExpiredNJ());//年检到期时间
                request.setFldHavingTax(cb.getHavingTax());//是否有购置税本
                request.setFldEmissionStdID(cb.getEmissionStdID());//排放标准
                request.setFldCertificateStatus(cb.getCertificateStatus());
                request.setFldCertificateRecord(cb.getCertificateRecord());
                request.setFldCertificateNum(cb.getCertificateNum());
                request.setFldIllegal_score(cb.getIllegal_score());//交通违法扣分
                request.setFldIllegal_money(cb.getIllegal_money());//交通违法罚款
                request.setFldCarTypeID(cb.getCarTypeId());//车身形式
                request.setStopwatchIsChanage(cb.getStopwatchIsChanage());//里程表是否更换
                request.setBusinessInsuranceDate(cb.getBusinessInsuranceDate());//商业保险到期日
                request.setChairColorId(cb.getChairColorId());//车内饰颜色
                request.setIsxgcs(cb.getIsxgcs());//是否限购城市
                request.setFldBusType(cb.getBusType());
                request.setYcysCount(cb.getYcysCount());//过户次数
                request.setOwnersType(cb.getOwnersType());


                // Photo paths come from the stored car JSON, not from the form. With no stored
                // JSON, for example when no car was fetched, saving stops here.
                String photoStr = SharedPreferencesUtils.getValue(this, PARENT_ACTIVITY_TYPE);
                if (Utils.stringIsNullOrEmpty(photoStr)) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }
                AssessWorkNewFormRequest photo = JSON.parseObject(photoStr,AssessWorkNewFormRequest.class);
                if (photo == null) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }

                // The remark is set each time, and an empty one as null, as on a first submit, so a
                // remark cleared after a failed submit is not sent again.
                if (!TextUtils.isEmpty(etRemark.getText())) {
                    request.setCertificateDescription(etRemark.getText().toString().trim());
                } else {
                    request.setCertificateDescription(null);
                }

                // The session ID is sent only when the session field is in use and has text. Its
                // tag is converted by Utils.toNumeric.
                if (isFaPaiAutomaticAdmission) {
                    if (!TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("场次名称").getCtrlView().getText())) {
                        request.setAuctionSessionID(Utils.toNumeric(inputTypeHelper.getCommonInputItem("场次名称").getCtrlView().getTag()));
                    }
                }

                //行驶证图片
                request.setOriginalCertificate(photo.getOriginalCertificate());//行驶证正页
                request.setDuplicateCertificate(photo.getDuplicateCertificate());//行驶证副页
                request.setDuplicateBackCertificate(photo.getDuplicateBackCertificate());
                request.setOtherImages(photo.getOtherImages());//其他图片

                //车辆图片
                request.setFldPic1(photo.getPic1());//大图--第一张
                request.setFldPic2(photo.getPic2());//大图--第二张
                request.setFldPic3(photo.getPic3());//大图--第三张

                request.setFldPicVariable(photo.getPicVariable());

                //车辆编号
                request.setFldCarID(carId);

                //区域
                String[] addrssIds = String.valueOf(inputTypeHelper.getCommonInputItem("车牌所属地").
                        getValue(this).getResult()).split(",");
                // The place value is split on commas and the second part is used as the area. For
                // example, "32,3201" gives area "3201"; with fewer parts the area is not set on
                // this save.
                if (addrssIds.length > 1) {
                    request.setFldAreaID(addrssIds[1]);//所属地址
                }
                // Tabs from the display format are turned back into "$". An empty result stops the
                // save even though every other field has been copied into the request.
                request.setFldCarAddress(inputTypeHelper.getCommonInputItem("看车地址").getCtrlView().getText().toString().trim().replace("\t", "$"));
                if (Utils.stringIsNullOrEmpty(request.getFldCarAddress())) {
                    Utils.toast(this, "请填写看车地址！");
                    return;
                }

                // The dialog is shown only after all checks pass, and commit's onFinish dismisses
                // it.
                progressDialog.show();
                commit();
            }
        }
    }

    /**
     * 提交数据
     */
    private void commit() {
        // Sends the request. A non-null result shows a success alert that closes the screen when
        // acknowledged. A null result leaves the screen open, and an error shows its message as a
        // toast.
        carService.allianceAuctionCarFP(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCarAuctionEditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    Utils.alert(CWCarAuctionEditActivity.this, "发拍成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 处理车型选择和图片管理的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent, for example when the user backs out, is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // Request code 100 carries the brand, series, model and otherType extras. Each is
                // replaced only if present, then the model field is rebuilt.
                case 100:
                    // 获取车型名称信息返回
                    if (data.hasExtra("carBrand")) {
                        carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    }
                    if (data.hasExtra("carSeries")) {
                        carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    }
                    if (data.hasExtra("carModel")) {
                        carModel = (CarModel) data.getSerializableExtra("carModel");
                    }
                    if (data.hasExtra("otherType")) {
                        otherType = data.getIntExtra("otherType", 0);
                    }

                    updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
                    break;

                // Whichever tile was used, all three tiles are redrawn from whatever car JSON is
                // stored under PARENT_ACTIVITY_TYPE at this point.
                case 1016:
                    String drivingLicense = data.getStringExtra("DrivingLicense");
                    if (Utils.stringIsValid(drivingLicense) && !drivingLicense.equals(imgVinUrl)) {
                        imgVinUrl = drivingLicense;
                    }

                    // 更新图片地址
                    String fromStr = SharedPreferencesUtils.getValue(this, PARENT_ACTIVITY_TYPE);
                    CarBean carBean = JSON.parseObject(fromStr, CarBean.class);
                    setImage(carBean);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 动态设置3个图片的大小
     */
    private void autoThreeImgs() {

        // Sizes the three tiles once the row has a real width. The listener stays registered, and
        // hasGetParams limits the sizing to the first pass.
        final LinearLayout layoutImgs = findViewById(R.id.layoutImgs);

        ViewTreeObserver vto = layoutImgs.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;
                    // 对于divider的勾边进行减除
                    float density = getResources().getDisplayMetrics().density;
                    // Subtracts 4 dp for the dividers and splits the rest into three; the height
                    // is three quarters of the width, rounded up. For example, width 1080 px at
                    // density 3 gives (1080 - 12) / 3 = 356 px wide and ceil(267.0) = 267 px high.
                    int imgWidth = Math.round(layoutImgs.getWidth() - density * 4) / 3;
                    int imgHeight = (int) Math.ceil(imgWidth * 3f / 4f);
                    ivFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
                    ivSecondImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
                    ivThirdImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
                }
                layoutImgs.invalidate();
            }
        });
    }

    /**
     * 车牌号是否在配置的 PlateText 列表中
     *
     * @param plateNumber 车牌号
     * @return true：车牌号与列表中某项相同
     */
    private boolean plateValidation(String plateNumber) {
        boolean result = false;
        // Reads the PlateText setting as a "|" separated list and tests for an exact,
        // case-sensitive match. An empty setting gives false. For example, with "A|B", plate "B"
        // matches and "b" does not.
        String plateText = allSetting.readDetermine(CWCarAuctionEditActivity.this, "PlateText");

        if (Utils.stringIsNullOrEmpty(plateText)) {
            return result;
        }

        String[] plateTexts = plateText.split("\\|");
        if (plateTexts != null) {
            for (int i = 0; i < plateTexts.length; i++) {
                if (plateNumber.equals(plateTexts[i])) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
