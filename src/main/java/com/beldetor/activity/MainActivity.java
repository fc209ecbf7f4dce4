/*
 * Shows the name of the logged-in account in the tvUser text view when the screen is created, or
 * blank text when LoginService reports no current user.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;

/** 主界面：显示当前登录用户 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Account account = LoginService.getCurrentUser(this);
        ((TextView) findViewById(R.id.tvUser)).setText(account == null ? "" : account.getUserName());
    }
}
