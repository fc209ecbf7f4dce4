package com.beldetor.business.tool.workbenchtools;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/** 价格查询页 */
public class CWCarPriceWebActivity extends CommonX5WebActivity {
}
