package com.beldetor.activity.common;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/** 有标题的网页，标题由网页显示 */
public class CommonHasTitleViewX5WebActivity extends CommonX5WebActivity {
}
