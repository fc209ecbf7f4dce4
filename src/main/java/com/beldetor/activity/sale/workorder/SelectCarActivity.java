/*
 * Shows a paged list of cars fetched through SaleOrderManageService and lets the user narrow it by
 * keyword search, a filter popup and a sort bar. The user then returns either one checked car or
 * several, with result code 113. The launching intent sets the selection mode through its type
 * extra and may carry back an earlier selection, which initAdapter restores into the adapter.
 * request and selectCarQuery are shared by sort, the filter commit in onClick and loadData, and
 * whichever runs first creates them. Single-select state is the adapter's checked row;
 * multi-select state is its selectedArr, which maps row position to car ID.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.sale.SelectCarAdapter;
import com.beldetor.dto.car.SelectCarQuery;
import com.beldetor.dto.car.SelectCarRequest;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.sorter.SortHelper;
import com.beldetor.util.sorter.Sorter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

//选择车辆
public class SelectCarActivity extends BaseListActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SelectCarAdapter.OnItemCheckedChangedListener, SortHelper.OnItemSortListener {

    private SaleOrderManageService soService;
    private Account account;
    private SelectCarRequest request;
    private SelectCarQuery selectCarQuery;

    /**
     * Selection mode: "order", "saleorder" and "SaleWorkOrderFollowup" mean single select, and
     * "Sale" means multi select; "saleorder" also sets queryType 1 instead of 2.
     */
    private String type;
    private String carId;//车id
    /**
     * Row index of the single-select car that a caller passed back from an earlier result; -1
     * means no row is checked.
     */
    private int selectId = -1;
    /**
     * Comma-joined row indexes, with valString holding the matching car IDs, from an earlier
     * multi-select result, in the same format the confirm button returns.
     */
    private String keyString;
    private String valString;
    private boolean ifConfirmPrice = false;
    /**
     * Brand, series and model names from the intent. loadData applies them after the filter values
     * on every load, so when present they override the brand and model picked in the filter panel.
     */
    private String carname;
    private String carseries;
    private String carmodel;
    private Integer brandID;
    private Integer seriesID;
    private Integer modelID;
    private Integer catalogID;
    private Integer year;
    private SearchEditText etSeach;
    /**
     * Search text, copied from etSeach only when search is pressed and trimmed into the query on
     * each load.
     */
    private String keyword = "";
    //自定义排序
    private LinearLayout llSort;
    /**
     * Filter popup hosted under llSort; it gets this activity as its click listener, so its commit
     * reaches onClick.
     */
    private SelectHelper selectHelper;
    private SortHelper sortHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_car;
    }

    @Override
    protected void initData() {
        // Each extra is read only if present, so missing ones keep the field defaults: selectId
        // -1, ifConfirmPrice false, the rest null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("key")) {
                keyString = intent.getStringExtra("key");
            }
            if (intent.hasExtra("val")) {
                valString = intent.getStringExtra("val");
            }
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("ifConfirmPrice")) {
                ifConfirmPrice = intent.getBooleanExtra("ifConfirmPrice", false);
            }
            if (intent.hasExtra("selectId")) {
                selectId = intent.getIntExtra("selectId", -1);
            }
            if (intent.hasExtra("carname")) {
                carname = intent.getStringExtra("carname");
            }
            if (intent.hasExtra("carseries")) {
                carseries = intent.getStringExtra("carseries");
            }
            if (intent.hasExtra("carmodel")) {
                carmodel = intent.getStringExtra("carmodel");
            }

        }
    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty and rows arrive through loadData; the selection restored below
        // relies on the values initData has already read.
        adapter = new SelectCarAdapter(this, R.layout.item_select_car, new ArrayList<SaleWorkSelectCar>());
        if (selectId != -1) {
            ((SelectCarAdapter) adapter).setCheck(selectId);
        }
        //若有已选项则默认选中
        if (Utils.stringIsValid(keyString) && Utils.stringIsValid(valString)) {
            // Example: keyString "3,7" with valString "101,205" restores selectedArr as row 3 ->
            // car 101 and row 7 -> car 205.
            String[] key = keyString.split(",");
            String[] val = valString.split(",");
            // Mismatched counts restore nothing; a non-numeric entry makes Integer.parseInt throw
            // NumberFormatException.
            if (key != null && val != null && key.length > 0 && key.length == val.length) {
                for (int i = 0; i < key.length; i++) {
                    ((SelectCarAdapter) adapter).selectedArr.append(Integer.parseInt(key[i]), Integer.parseInt(val[i]));
                }
            }
        }
        ((SelectCarAdapter) adapter).setOnItemCheckedChangedListener(this);

    }

    @Override
    protected void bindView() {
        etSeach = findViewById(R.id.etSeach);
        llSort = findViewById(R.id.llSort);

        // Nine filter selectors; onClick maps each one by its type onto a query field.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.CAR_BRAND)
                .add(SelectHelper.SelectorType.CAR_MODEL)
                .add(SelectHelper.SelectorType.CAR_COLOR)
                .add(SelectHelper.SelectorType.CAR_YEAR)
                .add(SelectHelper.SelectorType.LI_CHENG)
                .add(SelectHelper.SelectorType.PAIFANG)
                .add(SelectHelper.SelectorType.SALE_PRICE)
                .add(SelectHelper.SelectorType.PRICE_STATUS)
                .add(SelectHelper.SelectorType.REGION_SUB)
                .init();

        // The codes "0" to "3" become the query's orderName in sort; the SELECT entry, added
        // fifth, sits at position 4 and opens the filter popup instead of sorting.
        sortHelper = new SortHelper(this, this)
                .add(Sorter.SorterType.DEFAULT, "0")
                .add(Sorter.SorterType.PRICE, "1")
                .add(Sorter.SorterType.CAR_YEAR, "2")
                .add(Sorter.SorterType.LI_CHENG, "3")
                .add(Sorter.SorterType.SELECT)
                .init();
        llSort.addView(sortHelper.gridView);

        // account and soService must be set before the first loadData, which reads the user ID and
        // calls the service.
        account = LoginService.getCurrentUser(this);
        soService = ServiceUtils.getService(this, SaleOrderManageService.class);
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    public void sort(Sorter sorter, int position) {
        // Creates the request only if no load has made one yet, using the same user and queryType
        // setup as loadData.
        if (request == null) {
            request = new SelectCarRequest();
            selectCarQuery = new SelectCarQuery();
            //queryType 1-销售工单；2-普通工单，默认为2
            if ("saleorder".equals(type)) {
                selectCarQuery.setQueryType(1);//销售工单
            } else {
                selectCarQuery.setQueryType(2);//普通工单
            }
            selectCarQuery.setCurrentUserID(account.getUserId());
            request.setCarSelectWhereQuery(selectCarQuery);
        }

        // Position 4 only toggles the filter popup, yet the list is still cleared and reloaded
        // below with the current query.
        if (position == 4) {
            selectHelper.showOrDismiss(!selectHelper.window.isShowing());
        } else {
            // A sorter without a default sort sends an empty orderStyle; otherwise its asc flag
            // becomes "asc" or "desc".
            if (sorter.getDefaultSort() == null) { //自定义
                selectCarQuery.setOrderStyle("");
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
            } else { //默认排序
                selectCarQuery.setOrderStyle(sorter.isAsc() ? Sorter.SortStatus.ASC.name().toLowerCase() : Sorter.SortStatus.DESC.name().toLowerCase()); //排序方式，asc/desc
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode())); //排序的列
            }
        }
        // Clearing first leaves adapter.size() at 0 while page 1 is fetched.
        adapter.clear();
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row opens its vehicle details; checking a car goes through
        // onItemCheckedChanged instead.
        SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, VehicleDetailActivity.class)
                    .putExtra("id", item.getFldCarID())
                    .putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void setTitle() {
        ActivitySearchHeaderHelper headerHelper = new ActivitySearchHeaderHelper(this);
        headerHelper.initHeader(true, false, "车牌/VIN码", new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The keyword changes only here, so typing without pressing search does not affect
                // later loads.
                keyword = etSeach.getText().toString();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "order", "saleorder" and "SaleWorkOrderFollowup" are single-select and return one
                // car with its details. "Sale" is multi-select. For any other type this button does
                // nothing.
                if (type != null && ("order".equals(type) || "saleorder".equals(type) || "SaleWorkOrderFollowup".equals(type))) { //单选
                    // An empty list stops here before any check is read.
                    if (adapter.size() <= 0) {
                        Utils.toast(SelectCarActivity.this, "没有车辆可以选择");
                        return;
                    }
                    // getCheck returns the checked row index, or -1 when none is checked.
                    if (((SelectCarAdapter) adapter).getCheck() == -1) {
                        Utils.toast(SelectCarActivity.this, "请挑选车辆！");
                        return;
                    }
                    SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(((SelectCarAdapter) adapter).getCheck());
                    if (item == null) {
                        Utils.toast(SelectCarActivity.this, "请挑选车辆！");
                        return;
                    }
                    // The row index is returned as selectId so a caller can pass it back to
                    // preselect this row next time.
                    int selectId = ((SelectCarAdapter) adapter).getCheck();
                    Intent intent = new Intent().putExtra("carId", item.getFldCarID())
                            .putExtra("selectId", selectId)
                            .putExtra("brand", item.getFldCarName())
                            .putExtra("plate", item.getFldPlate())
                            .putExtra("vin", item.getFldVin())
                            .putExtra("price", Utils.toString(item.getFldSalesPrice()))
                            .putExtra("state", item.getIsSaled())
                            .putExtra("FldPic1", Utils.toString(item.getFldPic1()))
                            .putExtra("payStatus", Utils.toString(item.getPayStatus()))
                            .putExtra("RegionName", Utils.toString(item.getFldRegionName()))
                            .putExtra("FldSubName", Utils.toString(item.getFldSubName()))
                            .putExtra("IsSaled", Utils.toString(item.getIsSaled()))
                            .putExtra("fldReservedPrice", Utils.toString(item.getFldReservedPrice()))
                            .putExtra("realStatus", Utils.toString(item.getRealStatus()))
                            .putExtra("SaleWorkSelectCar", item);

                    // 113 is the result code in both single and multi mode.
                    setResult(113, intent);
                    finish();
                } else if (type != null && type.equals("Sale")) {

                    // Selected cars that are not among the loaded rows cannot be returned, so they
                    // are left out.
                    ((SelectCarAdapter) adapter).moveSelectionToRows(false);
                    SparseArray<Integer> sparseArray = ((SelectCarAdapter) adapter).selectedArr;
                    StringBuilder key = new StringBuilder();
                    StringBuilder val = new StringBuilder();
                    ArrayList<SaleWorkSelectCar> list = new ArrayList<>();

                    // Joins keys and values with commas and no trailing comma: {3:101, 7:205}
                    // gives key "3,7", val "101,205", and a list holding the cars on rows 3 and 7.
                    for (int i = 0; i < sparseArray.size(); i++) {
                        if (i < sparseArray.size() - 1) {
                            key.append(sparseArray.keyAt(i) + ",");
                            val.append(sparseArray.valueAt(i) + ",");
                        } else {
                            key.append(sparseArray.keyAt(i));
                            val.append(sparseArray.valueAt(i));
                        }
                        // Keys are the rows that the selected cars are on now, so each one is
                        // looked up in the rows loaded right now.
                        list.add((SaleWorkSelectCar) adapter.getItem(sparseArray.keyAt(i)));

                    }
                    // An empty selection returns nothing and keeps the screen open.
                    if ("".equals(key.toString())) {
                        Utils.toast(SelectCarActivity.this, "请挑选车辆！");
                        return;
                    }
                    Intent intent = new Intent().putExtra("key", key.toString()).putExtra("val", val.toString()).putExtra("carList", list);
                    setResult(113, intent);
                    finish();
                }
            }
        }, true, "确认");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                // Closes the popup, then copies every selector's current value into the query; a
                // selector type not listed below changes nothing.
                selectHelper.showOrDismiss(false);
                // Normally already created by the first loadData from bindView.
                if (request == null) {
                    request = new SelectCarRequest();
                    selectCarQuery = new SelectCarQuery();
                }
                List<Selector> selectors = selectHelper.getSelectors();
                for (int i = 0; i < selectors.size(); i++) {
                    Selector selector = selectors.get(i);
                    switch (selector.getType()) {
                        case CAR_BRAND: //车辆品牌
                            selectCarQuery.setBrandName(selectHelper.computeNoEditedSelector(selector));
                            break;
                        case CAR_MODEL: //车型
                            selectCarQuery.setModelName(selectHelper.computeNoEditedSelector(selector, getResources().getStringArray(R.array.car_model)));
                            break;
                        case CAR_COLOR: //车辆颜色
                            selectCarQuery.setColorID(selectHelper.computeNoEditedSelector(selector));//颜色选择，传入颜色id集合，用","分割
                            break;
                        case CAR_YEAR: //车龄
                            // computeEditedSelector gives a [start, end] pair, and each end passes
                            // through Utils.floatIsNull before being set.
                            Float[] floats = selectHelper.computeEditedSelector(selector);//[车龄1，车龄2]
                            selectCarQuery.setCarAgeStart(Utils.floatIsNull(floats[0])); //开始车龄
                            selectCarQuery.setCarAgeEnd(Utils.floatIsNull(floats[1])); //结束车龄
                            break;
                        case LI_CHENG: //里程
                            Float[] licheng = selectHelper.computeEditedSelector(selector);//[里程1，里程2]
                            selectCarQuery.setKmStart(Utils.floatIsNull(licheng[0])); //开始里程
                            selectCarQuery.setKmEnd(Utils.floatIsNull(licheng[1])); //结束里程
                            break;
                        case PAIFANG: //排放
                            selectCarQuery.setEmissionStdID(selectHelper.computeNoEditedSelector(selector));//排放选择
                            break;
                        case SALE_PRICE: //车辆价格
                            Float[] price = selectHelper.computeEditedSelector(selector);//[价格1，价格2]
                            selectCarQuery.setPriceStart(Utils.floatIsNull(price[0])); //开始价格
                            selectCarQuery.setPriceEnd(Utils.floatIsNull(price[1]));    //结束价格
                            break;
                        case PRICE_STATUS: //价格状态
                            selectCarQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selector));
                            break;
                        case REGION_SUB: //车辆所在地
                            // The value is split on commas into region and sub ID; with one part
                            // the sub ID is set to "", and a null value leaves both fields as they
                            // were.
                            if (selectHelper.computeNoEditedSelector(selectors.get(i)) != null) {
                                String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).split(",");
                                selectCarQuery.setRegionID(IsNullString.isNull(str[0]));
                                if (str.length > 1) {
                                    selectCarQuery.setSubID(IsNullString.isNull(str[1]));
                                } else {
                                    selectCarQuery.setSubID("");
                                }
                            }
                            break;
                    }
                }
                // A filter commit always restarts the list from page 1.
                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemCheckedChanged(int position) {
        // Single-select modes move the check to the tapped row.
        if (type != null && ("order".equals(type) || "saleorder".equals(type) || "SaleWorkOrderFollowup".equals(type))) {
            ((SelectCarAdapter) adapter).setCheck(position);
        } else if (type != null && "Sale".equals(type)) {
            // Multi select toggles: tapping row 3 holding car 101 adds 3 -> 101, and tapping it
            // again removes it. Any other type changes no selection.
            if (((SelectCarAdapter) adapter).selectedArr.indexOfKey(position) >= 0) {
                ((SelectCarAdapter) adapter).selectedArr.remove(position);
            } else {
                SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getItem(position);
                if (item != null) {
                    ((SelectCarAdapter) adapter).selectedArr.append(position, item.getFldCarID());
                }
            }
        }
        // Redraws the rows so check marks follow the new state.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // Every load uses pages of 10 rows.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
        if (request == null) {
            request = new SelectCarRequest();
        }
        // Created here with the current user and queryType only when sort or the filter commit has
        // not already made one.
        if (selectCarQuery == null) {
            selectCarQuery = new SelectCarQuery();
            selectCarQuery.setCurrentUserID(account.getUserId());

            //queryType 1-销售工单；2-普通工单，默认为2
            if ("saleorder".equals(type)) {
                selectCarQuery.setQueryType(1);//销售工单
            } else {
                selectCarQuery.setQueryType(2);//普通工单
            }
        }
        selectCarQuery.setKeyWord(Utils.toString(keyword).trim());
        // LOAD_MORE asks for the page after the rows held: with 20 rows, 20 / 10 + 1 = 3. REFRESH
        // restarts at page 1, and NONE keeps whatever page the request already had.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            request.setPageNo(adapter.size() / 10 + 1);
        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }

        // Applied on every load, after the filter values, so these intent names win over the
        // filter's brand and model.
        if (carname != null) {
            selectCarQuery.setBrandName(carname);
        }
        if (carseries != null) {
            selectCarQuery.setSeriesName(carseries);
        }
        if (carmodel != null) {
            selectCarQuery.setModelName(carmodel);
        }

        request.setCarSelectWhereQuery(selectCarQuery);

        // Resets the end-of-list flag before each request.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        soService.getSelectCarData(request, new BussinessCallBack<List<SaleWorkSelectCar>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
                fillAdapter(action, this, responseInfo, request.getPageNo(), 10);
                // Rows change with each sort, filter or search, so multi-select follows each
                // selected car, by its ID, to the row it is on now.
                ((SelectCarAdapter) adapter).moveSelectionToRows(true);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a service error the status box is shown again with the current row count, and
                // the message is toasted.
                box.show(adapter.size(), false, true);
                Utils.toast(SelectCarActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // fillFinish receives the page number that was just requested.
                fillFinish(request.getPageNo());
            }
        });
    }
}
