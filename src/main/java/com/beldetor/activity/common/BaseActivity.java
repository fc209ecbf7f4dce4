/*
 * Activity base whose only addition is a progress dialog field that subclasses share.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseActivity extends Activity {
    protected ProgressDialog progressDialog;
}
