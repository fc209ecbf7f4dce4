/*
 * Runs the sale-pricing screen for one vehicle. onCreate reads the car id, brand, series and
 * return flag from the intent, then builds an ordered list of form inputs. When an id is present
 * it loads the saved pricing and the car's base info to fill them; the same-model sales summary is
 * loaded in every case. Saving walks the input list, maps each item to a CarPricingRequest field
 * by its display name, checks the reserved price against the starting price, and posts the
 * request. Text watchers link the sale type, the listing switch and whether a sale price is
 * required, and every request shares the activity's progress dialog.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.AddressInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarPricingActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "销售定价";
    /**
     * Stays 0 when the intent has no "id" extra; the detail and base-info loads run only for
     * values above 0.
     */
    private int id;// 车辆id
    /**
     * salePrice refuses to build a request and shows a wait toast while this is false.
     */
    private boolean canLoadData = true;
    private AllSettingDataUtil allSetting;
    /**
     * Both required flags come from the "MinPriceRequired" and "SalePriceRequired" settings in
     * onCreate. They must be read before initLayout, which passes them to the price inputs.
     */
    private boolean minPriceRequired;// 起拍价是否必填
    private boolean salePriceRequired;// 定价是否必填

    private Account account;
    private CarPricingRequest request;
    private CarService service;
    private String[] carIds = null; // car基础信息[品牌, 车系, 车型]
    private CarBaseInfo carBaseInfo;
    private WorkbenchHtmlModel workbenchHtmlModel;
    /**
     * Insertion order in initLayout matters: the watchers reach the sale-type item as index 0 and
     * the listing item as index 1, and salePrice reads the items in this order.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    //根据参数flag判断销售定价提交完是否返回到上一列表页面
    private boolean backToList = false;
    private LinearLayout layoutSaleType;
    private LinearLayout layoutSaleTel;
    private LinearLayout layoutSaleAddress;
    private LinearLayout layoutSalePrice;
    private LinearLayout layoutMinPrice;
    private LinearLayout layoutCarPriceWeb;
    private LinearLayout layoutPutaway;
    private Button btnReport;
    private LinearLayout layoutSeniorEvaluationReport;
    private LinearLayout llCar;//车辆汇总
    private int businessID;//业务ID
    private int businessType;//业务类型
    private TextView tvCarNum;
    private TextView tvPricing;
    private LinearLayout layoutReservedPrice;
    private LinearLayout layoutIntro; // 定价描述
    /**
     * Holds the last report result so that the success callback can choose between showing an
     * error message and opening the report page.
     */
    private PricingReportResult reportResult;
    private String brandName,seriesName;//品牌，车系
    private CommonInputItem commonInputItemSaleType;
    private CommonInputItem commonInputItemPutaway;
    private CommonInputItem commonInputItemSaleTel;
    private CommonInputItem commonInputItemSaleAddress;
    private CommonInputItem commonInputItemSalePrice;
    private CommonInputItem commonInputItemMinPrice;
    private CommonInputItem commonInputItemCarPriceWeb;
    private CommonInputItem commonInputItemSeniorEvaluationReport;
    private CommonInputItem commonInputItemReservedPrice;//保留价
    /**
     * Free-text pricing description; its text is copied into the request remark just before
     * submission.
     */
    private SpecchEditTextInput specchEditTextInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置软键盘显示方式
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pricing);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                // The value is read from getIntent() again rather than from the local intent; it
                // is the same object.
                id = getIntent().getIntExtra("id", 0);
            }
            if (intent.hasExtra("carIds")) {
                // These ids can later be replaced by setTextValue, which rebuilds the array from
                // the loaded pricing data.
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("flag")) {
                backToList = intent.getBooleanExtra("flag", false);
            }
            if (intent.hasExtra("brandName")) {
                brandName = intent.getStringExtra("brandName");
            }
            if (intent.hasExtra("seriesName")) {
                seriesName = intent.getStringExtra("seriesName");
            }
        }
        allSetting = new AllSettingDataUtil(this);
        // requiredDetermine2 turns each named setting into a boolean that decides whether the
        // matching price input is mandatory.
        minPriceRequired = allSetting.requiredDetermine2("MinPriceRequired");
        salePriceRequired = allSetting.requiredDetermine2("SalePriceRequired");

        // The dialog is created here, so the null checks in the later request methods find it
        // already present and reuse this non-cancelable instance.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        service = ServiceUtils.getService(this, CarService.class);
        account = LoginService.getCurrentUser(this);

        workbenchHtmlModel = new WorkbenchHtmlModel(this);

        // init must run before initLayout, because initLayout attaches every input to the
        // container views that init looks up.
        init();
        new ActivityHeaderHelper(this, true).initHeader(tag, true, "保存", true,
                this);
        initLayout();
        // An id of 0 or less skips both loads, and the form stays at its defaults except for the
        // listing switch, which starts at "否".
        if (id > 0) {
            // 获取销售定价
            getSalePriceDetail();
            // 根据车辆ID获取基础信息
            getCarBaseInfo();
        }
        // Runs even without an id; brandName and seriesName are null here when the intent did not
        // carry them.
        getCarSameInfo();
        btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The report is always requested with the current car id and business type 1. The
                // two other report click handlers in initLayout set the same pair.
                businessID = id;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });
    }

    /**
     * Binds the layout containers and the description input. It must run before initLayout and
     * before any request callback writes to the summary text views.
     */
    private void init() {
        btnReport = findViewById(R.id.btnReport);
        layoutSaleType = findViewById(R.id.layoutSaleType);
        layoutSaleTel = findViewById(R.id.layoutSaleTel);
        layoutSaleAddress = findViewById(R.id.layoutSaleAddress);
        layoutSalePrice = findViewById(R.id.layoutSalePrice);
        layoutMinPrice = findViewById(R.id.layoutMinPrice);
        layoutCarPriceWeb = findViewById(R.id.layoutCarPriceWeb);
        layoutPutaway = findViewById(R.id.layoutPutaway);
        llCar = findViewById(R.id.llCar);
        layoutSeniorEvaluationReport = findViewById(R.id.layoutSeniorEvaluationReport);
        tvCarNum = findViewById(R.id.tvCarNum);
        tvPricing = findViewById(R.id.tvPricing);
        layoutReservedPrice = findViewById(R.id.layoutReservedPrice);
        layoutIntro = findViewById(R.id.layoutIntro);
        // The false argument is passed to SpecchEditTextInput's constructor, the same way the form
        // inputs pass their required flag.
        specchEditTextInput = new SpecchEditTextInput("定价描述：", false);
        specchEditTextInput.setLinearLayout(layoutIntro);
        specchEditTextInput.initView(this);
    }

    /**
     * @desc 初始化销售定价布局
     */
    private void initLayout() {
        // The label array and the value array are given in parallel, so a chosen label maps to the
        // value at the same position.
        commonInputItemSaleType = new SingleChoiceInput("建议销售方式", true, getResources().getStringArray(R.array.sale_types), getResources().getStringArray(R.array.sale_types_value));
        commonInputItemSaleType.setLayoutView(layoutSaleType);
        commonInputItemSaleType.initCtrlView(this);
        items.add(commonInputItemSaleType);

        // Starts at "否" with tag 0. The sale-type watcher later rewrites the label and tag
        // together so that they stay matched.
        commonInputItemPutaway = new SingleChoiceInput("是否上架", true, getResources().getStringArray(R.array.putaway), getResources().getStringArray(R.array.putaway_value));
        commonInputItemPutaway.setLayoutView(layoutPutaway);
        commonInputItemPutaway.initCtrlView(this);
        commonInputItemPutaway.setText("否");
        commonInputItemPutaway.setInitTag(0);
        commonInputItemPutaway.initTextAndTag(this);
        items.add(commonInputItemPutaway);

        // The numeric arguments 15 and 2 are passed through to EditInput as given; the three price
        // inputs use the same pair.
        commonInputItemSaleTel = new EditInput("销售热线", true, 15, 2);
        commonInputItemSaleTel.setLayoutView(layoutSaleTel);
        commonInputItemSaleTel.initCtrlView(this);
        items.add(commonInputItemSaleTel);

        commonInputItemSaleAddress = new AddressInput("看车地址", true);
        commonInputItemSaleAddress.setLayoutView(layoutSaleAddress);
        commonInputItemSaleAddress.initCtrlView(this);
        items.add(commonInputItemSaleAddress);

        // The label built here, the fixed_price string plus "(元)", must match the name check in
        // salePrice exactly, or the sale price would never reach the request.
        commonInputItemSalePrice = new EditInput(getResources().getString(R.string.fixed_price) + "(元)", salePriceRequired, 15, 2);
        commonInputItemSalePrice.setLayoutView(layoutSalePrice);
        commonInputItemSalePrice.initCtrlView(this);
        items.add(commonInputItemSalePrice);

        // Whether this input is required depends on the MinPriceRequired setting read in onCreate.
        commonInputItemMinPrice = new EditInput("起拍价(元)", minPriceRequired, 15, 2);
        commonInputItemMinPrice.setLayoutView(layoutMinPrice);
        commonInputItemMinPrice.initCtrlView(this);
        items.add(commonInputItemMinPrice);

        // The reserved price is always required, unlike the sale and starting prices, whose flags
        // come from settings.
        commonInputItemReservedPrice = new EditInput(getResources().getString(R.string.reserve_price) + "(元)", true, 15, 2);
        commonInputItemReservedPrice.setLayoutView(layoutReservedPrice);
        commonInputItemReservedPrice.initCtrlView(this);
        items.add(commonInputItemReservedPrice);

        // The price query opens a web page built from the car's base info and the current province
        // and city. carBaseInfo is still null if getCarBaseInfo has not succeeded yet.
        commonInputItemCarPriceWeb = new ToDoInput("价格查询", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取地理信息
                String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication
                        .getInstance());
                String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication
                        .getInstance());
                String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, curProvince, curCity);

                Intent intent = new Intent(CarPricingActivity.this,
                        CWCarPriceWebActivity.class);
                intent.putExtra("url", url);
                // The car id, user id and the isAssessNotifyPricing flag travel with the URL to
                // the price web page.
                intent.putExtra("carId", id);
                intent.putExtra("userId", account.getUserId());
                intent.putExtra("isAssessNotifyPricing", true);
                startActivity(intent);
            }
        });
        commonInputItemCarPriceWeb.setLayoutView(layoutCarPriceWeb);
        commonInputItemCarPriceWeb.initCtrlView(this);
        items.add(commonInputItemCarPriceWeb);

        // The report input is registered in items, so salePrice also reads its value. Any result
        // other than ERROR or DEFAULT is ignored, because its name matches none of the checks.
        commonInputItemSeniorEvaluationReport = new ActivityInput(this, "高级评估报告", false, 0);
        commonInputItemSeniorEvaluationReport.setLayoutView(layoutSeniorEvaluationReport);
        commonInputItemSeniorEvaluationReport.initCtrlView(this);
        items.add(commonInputItemSeniorEvaluationReport);

        // Clicks on the whole row and on the inner control both lead to the same report request as
        // btnReport in onCreate.
        commonInputItemSeniorEvaluationReport.getLayoutView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = id;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });

        commonInputItemSeniorEvaluationReport.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = id;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });

        //是否拍卖车辆
        boolean auctionPrice= getResources().getBoolean(R.bool.sales_pricing_page_auction_price);
        // When the resource flag is false, choosing "零售" as the sale type switches the listing to
        // "是" (tag 1). Any other non-empty sale type switches it to "否" (tag 0).
        if(!auctionPrice){
            items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is ignored, so clearing the sale type leaves the listing switch
                    // as it was.
                    if(Utils.stringIsValid(s.toString())){
                        if("零售".equals(s.toString())){
                            commonInputItemPutaway.setText("是");
                            commonInputItemPutaway.setInitTag(1);
                            commonInputItemPutaway.initTextAndTag(CarPricingActivity.this);
                        }else{
                            commonInputItemPutaway.setText("否");
                            commonInputItemPutaway.setInitTag(0);
                            commonInputItemPutaway.initTextAndTag(CarPricingActivity.this);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        //是否上架
        items.get(1).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A listing of "是" forces the sale price to be required. Any other non-empty value
                // restores the required state from the SalePriceRequired setting.
                if(s==null) return;
                if (Utils.stringIsValid(s.toString())) {
                    if("是".equals(s.toString())){
                        commonInputItemSalePrice.updateNecessary(true);
                    }else{
                        commonInputItemSalePrice.updateNecessary(salePriceRequired);
                    }
                }
            }
        });
    }

    /**
     * Registered through ActivityHeaderHelper, so a tap on the header's "保存" button is what
     * triggers a save.
     */
    @Override
    public void onClick(View v) {
        salePrice();
    }

    /**
     * @desc 销售定价
     */
    private void salePrice() {
        if (!canLoadData) {
            Utils.toast(this, "亲,正在请求中，请稍后...");
            return;
        }

        // A new request is built on every save, so fields from an earlier attempt never carry
        // over.
        request = new CarPricingRequest();
        request.setFldCarId(id);
        request.setCreateUser(account.getUserId());

        for (int i = 0; i < items.size(); i++) {
            CommonInputItem commonItem = items.get(i);
            InputResult value = commonItem.getValue(this);
            // An ERROR result from any item aborts the whole save at once, and the later items are
            // not read.
            if (value.getType() == EnumConst.ResultType.ERROR) {
                return;
            }
            // DEFAULT results are skipped, which leaves that request field unset (null for the
            // price getters checked below).
            if (value.getType() == EnumConst.ResultType.DEFAULT) {
                continue;
            }
            // 建议销售方式
            if ("建议销售方式".equals(commonItem.getName())) {
                // The choice result is converted to text and then parsed as an int sale type id.
                request.setFldSaleTypeId(Integer.parseInt(String.valueOf(value.getResult())));
            }
            // 是否上架
            if ("是否上架".equals(commonItem.getName())) {
                request.setFldPublish2WEB(Integer.parseInt(String.valueOf(value.getResult())));
            } else if ("销售热线".equals(commonItem.getName())) {// 销售热线
                request.setFldContactTel(String.valueOf(value.getResult()));
            } else if ("看车地址".equals(commonItem.getName())) {
                request.setFldCarAddress(String.valueOf(value.getResult()));
            }

            // 定价
            if ((getResources().getString(R.string.fixed_price) + "(元)").equals(commonItem.getName())) {
                request.setFldSalesPrice(Integer.parseInt(String.valueOf(value.getResult())));
            } else if ("起拍价(元)".equals(commonItem.getName())) {
                request.setFldMinPrice(Integer.parseInt(String.valueOf(value.getResult())));
            } else if ((getResources().getString(R.string.reserve_price) + "(元)").equals(commonItem.getName())) {
                request.setFldReservedPrice(Integer.parseInt(String.valueOf(value.getResult())));
            }
        }

        // Missing prices count as 0. For example, reserved 50000 with a starting price of 60000
        // fails. A blank reserved price with a starting price of 1000 also fails (0 < 1000). Equal
        // values pass.
        int reservedPrice = request.getFldReservedPrice() != null ? request.getFldReservedPrice() : 0;
        int minPrice = request.getFldMinPrice() != null ? request.getFldMinPrice() : 0;
        if (reservedPrice < minPrice) {
            Utils.toast(this, "起拍价必须小于或等于保留价！");
            return;
        }
        // The remark is read only after every check has passed, just before the request is sent.
        request.setRemark(specchEditTextInput.getEtLog().getText().toString());
        commitRequest();
    }

    /**
     * Sends the prepared request. The dialog stays visible until onFinish, which runs after either
     * the success or the exception callback.
     */
    private void commitRequest() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "创建中...");
        }
        progressDialog.show();
        service.salePrice(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Business errors are shown as an alert and the screen stays open, so the user can
                // correct the input and save again.
                Utils.alert(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    AppUtils.cancel(backToList, CarPricingActivity.this, "定价成功", false);
            }

            // On success AppUtils.cancel receives backToList, which decides whether to go back to the
            // previous list after pricing.
            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /****** 获取该车辆的销售定价 *****/
    private void getSalePriceDetail() {
        // This local request shadows the request field, so loading the saved pricing does not
        // touch the pending save request.
        CarIDRequest request = new CarIDRequest(id);

        // Errors are ignored here, and the form keeps its defaults when the saved pricing cannot
        // be loaded.
        service.appGetSalePriceDate(request, new BussinessCallBack<CarSalePriceV1>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CarSalePriceV1> responseInfo) {
                setTextValue(responseInfo.result);
            }
        });
    }

    /**
     * @desc 获取车辆基础信息
     */
    private void getCarBaseInfo() {
        // The dialog is shown only if it is not already visible. onFinish dismisses it only while
        // it is showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The request takes the car id together with the constant 2.
        CarBaseInfoRequest request = new CarBaseInfoRequest(2, id);
        service.getCarBaseInfo(request, new BussinessCallBack<CarBaseInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {
                // carBaseInfo is replaced only on a non-null result, so a failed or empty response
                // keeps any earlier value.
                if (responseInfo != null && responseInfo.result != null) {
                    carBaseInfo = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null ) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Copies loaded pricing into the form. A null result changes nothing.
     */
    private void setTextValue(CarSalePriceV1 carSalePriceV1) {
        if (carSalePriceV1 != null) {
            // 车源信息： 品牌, 车系, 车型
            carIds = new String[3];
            carIds[0] = Utils.toString(carSalePriceV1.getBrandID());
            carIds[1] = Utils.toString(carSalePriceV1.getSeriesID());
            carIds[2] = Utils.toString(carSalePriceV1.getModelID());
            // 建议销售方式
            String[] saleTypeIds = getResources().getStringArray(R.array.sale_types_value);
            if (saleTypeIds != null && saleTypeIds.length > 0) {
                // The value strings are sorted so that binarySearch can run on them. The label
                // shown is then taken from the sale_types array at the found index.
                Arrays.sort(saleTypeIds);
                int index = Arrays.binarySearch(saleTypeIds, Utils.toString(carSalePriceV1.getSaleTypeId()));
                // A negative index means the saved id is not among the values, and the sale type
                // field keeps its current text.
                if (index >= 0) {
                    commonInputItemSaleType.setText(getResources().getStringArray(R.array.sale_types)[index]);
                    commonInputItemSaleType.initTextAndTag(this);
                }
            }
            commonInputItemSaleTel.setText(Utils.toString(carSalePriceV1.getContactTel()));
            commonInputItemSaleTel.initTextAndTag(this);
            if (Utils.stringIsValid(carSalePriceV1.getCarAddress())) {
                // Each "$" in the stored address is turned into a tab before it is displayed.
                commonInputItemSaleAddress.setText(carSalePriceV1.getCarAddress().replace("$", "\t"));
                commonInputItemSaleAddress.initTextAndTag(this);
            }
            // Prices of 0 or less are not written into the input, but initTextAndTag still runs
            // for each price input.
            if (carSalePriceV1.getSalesPrice() > 0) {
                commonInputItemSalePrice.setText(Utils.toString(carSalePriceV1.getSalesPrice()));
            }
            commonInputItemSalePrice.initTextAndTag(this);
            if (carSalePriceV1.getMinPrice() > 0) {
                commonInputItemMinPrice.setText(Utils.toString(carSalePriceV1.getMinPrice()));
            }
            commonInputItemMinPrice.initTextAndTag(this);
            if (carSalePriceV1.getReservedPrice() > 0) {
                commonInputItemReservedPrice.setText(Utils.toString(carSalePriceV1.getReservedPrice()));
            }
            commonInputItemReservedPrice.initTextAndTag(this);
        }
    }

    //获取公平价定价报告
    private void getPricingReportByID(final int businessID, int businessType) {
        // Shows the shared dialog and asks for the fair-price report for the given business id and
        // type.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "创建中...");
        }
        progressDialog.show();
        AssessWorkListService assessWorkListService = ServiceUtils.getService(this, AssessWorkListService.class);
        PricingReportRequest reportReqest = new PricingReportRequest();
        reportReqest.setBusinessType(businessType);
        reportReqest.setBusinessID(businessID);
        assessWorkListService.getPricingReportByID(reportReqest, new BussinessCallBack<PricingReportResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<PricingReportResult> responseInfo) {
                reportResult = responseInfo.result;
                if(reportResult==null)
                {
                    Utils.alert(CarPricingActivity.this, "查询公平价定价报告失败");
                }else {
                    // An isSuccess of 0 shows the server's return message. Any other value opens
                    // the report URL in the web activity.
                    if (reportResult.getIsSuccess() == 0) {
                        Utils.alert(CarPricingActivity.this, reportResult.getReturnMessage());
                    } else {
                        Intent intent=new Intent(CarPricingActivity.this, CommonX5WebActivity.class);
                        intent.putExtra("url",reportResult.getReportUrl());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing in onFinish hides the dialog on both the success and the exception
                // path.
                progressDialog.dismiss();
            }
        });
    }

    //车辆汇总
    private void getCarSameInfo() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        CarService carService = ServiceUtils.getService(this, CarService.class);
        CarSameInfoRequest carSameInfoRequest = new CarSameInfoRequest();
        carSameInfoRequest.setBrandName(brandName);
        carSameInfoRequest.setSeriesName(seriesName);
        carSameInfoRequest.setSellState(2);
        carService.getCarSameInfo(carSameInfoRequest, new BussinessCallBack<CarSameInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarSameInfo> responseInfo) {
                CarSameInfo carSameInfo = responseInfo.result;
                if (carSameInfo != null) {
                    // Shows the buy price range as "min - max万", with each bound formatted by
                    // Utils.floatPrice.
                    tvPricing.setText(Utils.floatPrice(carSameInfo.getMinfldBuyPrice())+" - "+
                            Utils.floatPrice(carSameInfo.getMaxfldBuyPrice())+"万");
                    // The on-sale and sold counts are rendered as HTML so that both numbers appear
                    // in red.
                    tvCarNum.setText(Html.fromHtml("在售：<font color='#d32f2f'>"+carSameInfo.getSelling() +"</font>辆" +
                            "          已售：<font color='#d32f2f'>" + carSameInfo.getSelled() + "</font>辆"));
                    // The summary row becomes clickable only when at least one car is on sale or
                    // sold. With both counts at 0 it has no click handler.
                    if (carSameInfo.getSelling() > 0|| carSameInfo.getSelled()>0) {
                        llCar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds the same-vehicle page URL from brandName, seriesName and
                                // "1", then opens it in the titled web activity.
                                String urlSameVehicle = new CWCarDetectHtmlModel(CarPricingActivity.this).getGroupSameVehicle(brandName, seriesName, "1");
                                Intent intent = new Intent(CarPricingActivity.this, CommonHasTitleViewX5WebActivity.class).putExtra("url", urlSameVehicle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the shared dialog whether or not the summary request succeeded.
                progressDialog.dismiss();
            }
        });
    }

}
