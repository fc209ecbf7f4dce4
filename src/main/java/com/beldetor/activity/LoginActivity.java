/*
 * Runs the sign-in screen. It reads a user ID and password and sends them, with the device's local
 * IP, to the user-info service. On a non-null account it saves the account as the current user,
 * reports the logged-in device state, sends the account's voip value and asks for the account's
 * permissions. When the permissions come back non-null, it sets push tags and an alias, opens the
 * main screen and finishes this one. Each error, empty result or dialog cancel goes through
 * loginProgressDismiss, and the status field and the button's enabled state stop a second tap or a
 * stale response from starting another sign-in.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.LoginClearEditText;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.UpgradeVersionUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.jpush.PushConfigUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class LoginActivity extends Activity {

    private Button btnLogin;
    private LinearLayout layoutPwd;
    private EditText etUserID;

    private UserInfoService userInfoService;
    private Account account;
    private LoginClearEditText pwdEditText;

    /**
     * Set to 1 only after both fields pass validation and to 2 by loginProgressDismiss. login()
     * resets it to 0 at the start of each attempt, and onSuccess treats 2 as an attempt that was
     * cancelled or has already ended.
     */
    private int curLoginStatus;// 0初入，1进行中，2结束
    private String kickoffText = "";
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        UpgradeVersionUtils.checkVersionOfFir(this, false);

        // 设备唯一标识
        DeviceUtils.getDeviceUUID(this);

        // Fetched once here and reused for every login attempt started from this screen.
        userInfoService = ServiceUtils.getService(this, UserInfoService.class);

        progressDialog = Utils.createNotCanceledDialog(this, "登录中...");
        // A cancel goes through loginProgressDismiss, which sets status 2, so a response that
        // arrives afterwards is dropped by the check in onSuccess.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginProgressDismiss();
            }
        });

        getWindowManager().getDefaultDisplay().getMetrics(ValueConst.metrics);

        CommonInfoHelper commonInfoHelper = new CommonInfoHelper(this);
        commonInfoHelper.checkSelectorRegionSubs(false);

        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    private void init() {
        etUserID = findViewById(R.id.etUserID);
        layoutPwd = findViewById(R.id.layoutPwd);

        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });

        // The password field is built inside layoutPwd by LoginClearEditText, and login() reaches
        // its inner EditText through getEditText().
        pwdEditText = new LoginClearEditText(this, layoutPwd, true, "密码");

        Intent intent = getIntent();
        // If the launching intent carries a kickoffText extra that Utils.stringIsValid accepts, it
        // is shown once as an alert. Without the extra the field stays empty and no alert appears.
        if (intent != null && intent.hasExtra("kickoffText")) {
            kickoffText = intent.getStringExtra("kickoffText");
        }

        if (Utils.stringIsValid(kickoffText)) {
            Utils.alert(this, kickoffText);
        }
    }

    private void login() {
        // Blocks double submission. While a request is pending, the button is disabled and the
        // status is 1, so a tap only focuses the password field and shows a toast.
        if (!btnLogin.isEnabled() || curLoginStatus == 1) {
            pwdEditText.getEditText().requestFocus();
            Utils.toast(this, "正在登录中...");
            return;
        }

        curLoginStatus = 0;

        String strUserID = etUserID.getText().toString().trim();
        String pwd = pwdEditText.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(etUserID.getText())) {
            etUserID.requestFocus();
            Utils.toast(this, "请输入用户名！");
        } else if (TextUtils.isEmpty(pwdEditText.getEditText().getText())) {
            pwdEditText.getEditText().requestFocus();
            Utils.toast(this, "请输入密码！");
        } else {
            // Status 1, a disabled button and a visible dialog together mark the attempt as in
            // flight. Each failure path undoes all three through loginProgressDismiss.
            curLoginStatus = 1;
            btnLogin.setEnabled(false);
            progressDialog.show();

            userInfoService.userLogin(new LoginRequest(strUserID, pwd, DeviceUtils.getLocalHostIp()), new BussinessCallBack<Account>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    if (Utils.stringIsValid(errorMessage))
                        Utils.alert(LoginActivity.this, errorMessage);

                    loginProgressDismiss();
                }

                @Override
                public void onFailure(HttpException exception,
                                      String errorMessage) {
                    super.onFailure(exception, errorMessage);
                    if (Utils.stringIsValid(errorMessage))
                        Utils.alert(LoginActivity.this, errorMessage);

                    loginProgressDismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<Account> responseInfo) {
                    // Goes on only while this attempt is still live, meaning the button is still
                    // disabled and no cancel or earlier callback has set status 2. Otherwise the
                    // result is ignored and the screen is reset.
                    if (!btnLogin.isEnabled() && curLoginStatus != 2) {
                        account = responseInfo.result;

                        // Assigned before the null check, so a null result also overwrites the
                        // static account with null.
                        PermissionUtils.account = account;
                        if (account != null) {
                            LoginService.saveCurrUser(LoginActivity.this, account);
                            CommonNetworksHelper.addAppDeviceInfo(LoginActivity.this, CommonNetworksHelper.AppStatus.HAS_LOGINED);
                            // The progress dialog stays up here; it is closed if the permission
                            // request returns nothing, otherwise just before the screen finishes.
                            checkPermissions(account);
                        } else {
                            loginProgressDismiss();
                            Utils.alert(LoginActivity.this, "亲，登录失败");
                        }
                    } else {
                        loginProgressDismiss();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * 请求权限，成功后进入主界面
     */
    private void checkPermissions(final Account account) {
        if (account != null) {
            // The voip request is sent before the permission request and its outcome is not used.
            // Its callbacks are empty or only call the superclass, so it does not change the login
            // flow.
            setAuctivity(account.getVoip());

            PermissionUtils.getPermissions(this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission>() {

                @Override
                public void report(ResponseInfo<TotalPermission> callBack) {
                    // Stored in the static PermissionUtils.totalPermission before the null check,
                    // so a null result replaces any earlier value.
                    PermissionUtils.totalPermission = callBack.result;

                    if (callBack.result != null) {
                        // 设置标签和别名
                        PushConfigUtils pushConfigUtils = new PushConfigUtils(LoginActivity.this);
                        pushConfigUtils.setTagAndAlias(account, callBack.result);
                        // finish() inside doMainAction only schedules the end of the activity, so
                        // this context can still be used to start InitService on the next line.
                        doMainAction();
                        Utils.startService(LoginActivity.this, InitService.class);
                    } else {
                        loginProgressDismiss();
                        Utils.alert(LoginActivity.this, "亲，登录失败");
                    }

                }
            });
        }
    }

    /**
     * Ends the current attempt. Status 2 makes a later onSuccess ignore its result, and
     * re-enabling the button lets the user try again. It does nothing harmful if the dialog is
     * already closed.
     */
    private void loginProgressDismiss() {
        curLoginStatus = 2;
        btnLogin.setEnabled(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Takes a service instance of its own, and the request carries only the voip value.
     */
    private void setAuctivity(String voip) {
        UserInfoService userInfoService = ServiceUtils.getService(this, UserInfoService.class);
        AuctivityRequest auctivityRequest = new AuctivityRequest();
        auctivityRequest.setVoip(voip);
        userInfoService.setAuctivity(auctivityRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(HttpException exception,
                                  String errorMessage) {
                super.onFailure(exception, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void doMainAction() {
        try {
            // Keeps the button disabled while the screen transition runs, so a tap during the fade
            // cannot start another login.
            btnLogin.setEnabled(false);
            // Passes forceLogin as true to MainActivity, and that activity decides what the flag
            // does.
            Intent intent = new Intent(this, MainActivity.class).putExtra("forceLogin", true);
            startActivity(intent);
            overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);

            // Removes the login screen from the back stack, so Back from the main screen does not
            // return here. The progress dialog is closed first, so its window does not leak.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
        } catch (Exception e) {
            // An exception while opening the main screen is only printed, so the dialog and the
            // disabled button stay as they are.
            e.printStackTrace();
        }
    }
}
