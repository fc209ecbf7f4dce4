/*
 * Decides what the app shows at launch and where it goes next. On a launch where an earlier one
 * was recorded, a welcome layout shows for two seconds and then a delayed message sends the user
 * to login (no stored account) or to a permission load that opens the main screen. Otherwise a
 * swipeable image guide shows, and its buttons lead to login. The account field, read once in
 * onCreate, drives both the delayed jump and the web view's back links. On destroy the activity
 * writes a shared customer-class map to a cache file.
 */
package com.beldetor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.tool.ConfigChange.ConfigChangeHelper;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.adapter.ViewPagerAdapter;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.storage.CustomerClassStorageHelper;
import com.beldetor.library.view.circle_indicator.CircleIndicator;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.jpush.PushConfigUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseX5WebActivity implements  ViewPager.OnPageChangeListener, View.OnClickListener{

	/**
	 * Read once in onCreate; the welcome handler and CommonWebViewClient use it to choose between
	 * "login" and "main".
	 */
	private Account account;
	/**
	 * One guide page per id; the last index is the page that reveals btnEnter.
	 */
	private int[] drawableIds = {R.drawable.a_new_guide1, R.drawable.a_new_guide2, R.drawable.a_new_guide3};
	private LinearLayout layoutWelcome;
	private View layoutGuide;
	private Button btnEnter;
	private TextView tvOver;
	
	/**
	 * Created lazily inside the permission callback and reused on later callbacks.
	 */
	private ConfigChangeHelper configChangeHelper;
	/**
	 * Only set on the welcome path, so onDestroy checks for null before clearing its messages.
	 */
	private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setSwipeBackEnable(false);
        initCustomerClasses();
        
        // Must be loaded before bindLayout, because the delayed handler reads this field when it
        // fires.
        account = LoginService.getCurrentUser(this);
        
        bindLayout();
    }
    
    private void bindLayout(){

    	layoutWelcome =  findViewById(R.id.layoutWelcome);
    	layoutGuide =  findViewById(R.id.layoutGuide);
    	
        // appHasOpen also stores the current version code, so a second call in the same launch
        // would return true.
        if(appHasOpen(this)){
        	//封装handler实现页面延迟跳转
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    
                    if(account == null)
                    	doActivityAction("login");
                    else
                    	doActivityAction("main");
                }
            };
            // The message's what value is ignored by handleMessage; only the 2000 ms delay
            // matters.
            handler.sendEmptyMessageDelayed(0, 2000);

            layoutWelcome.setVisibility(View.VISIBLE);
            layoutGuide.setVisibility(View.GONE);
        
        }else{
        	initGuideLayout();
        }
    }
    
    private void initGuideLayout(){
    	layoutWelcome.setVisibility(View.GONE);
    	layoutGuide.setVisibility(View.VISIBLE);
    	
    	webView = findViewById(R.id.webView);
    	// Intercepts back links from pages in the guide's web view and routes them like the
    	// welcome jump.
    	webView.setWebViewClient(new CommonWebViewClient(this));
    	btnEnter =  findViewById(R.id.btnEnter);
    	tvOver =  findViewById(R.id.tvOver);
    	
    	btnEnter.setOnClickListener(this);
    	tvOver.setOnClickListener(this);
    	
    	// Builds one full-screen ImageView per drawable, stretched with FIT_XY, as the pager's
    	// pages.
    	List<View> viewList = new ArrayList<View>();
        for(int drawableId : drawableIds){
        	ImageView imageView = new ImageView(this);
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        	imageView.setImageResource(drawableId);
        	viewList.add(imageView);
        }
     
        ViewPager viewpager = findViewById(R.id.viewpager);
        CircleIndicator indicator = findViewById(R.id.indicator);
        viewpager.setAdapter(new ViewPagerAdapter(viewList));
        indicator.setViewPager(viewpager);
        // The indicator is bound to the pager but kept hidden.
        indicator.setVisibility(View.INVISIBLE);
        // Page changes drive btnEnter visibility through onPageSelected.
        viewpager.setOnPageChangeListener(this);
    }
    
    public void initCustomerClasses(){
    }

    @Override
    public void onClick(View v) {
    	// Both controls go to login, even when an account is stored.
    	if(v.getId() == R.id.btnEnter || v.getId() == R.id.tvOver){
    		doActivityAction("login");
    	}
    }
    
    private void doActivityAction(String action){
    	// Any action other than "login" goes through the permission check, so "main" is never
    	// compared directly.
    	if(action.equals("login")){
            Utils.startActivity(WelcomeActivity.this, LoginActivity.class);    					
            overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
            // Finishing removes this screen from the back stack after the transition.
            finish();
    	}else{
            checkPermissions();
    	}
    }
    
    

    /**
     *加载权限列表，成功后进入主页面，否则进入登录页面
     */
    private void checkPermissions(){
    	// Fetched again here; the same account is passed to the permission request and to the push
    	// tag setup.
    	final Account account = LoginService.getCurrentUser(this);
    	PermissionUtils.getPermissions(this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission>() {
			@Override
			public void report(ResponseInfo<TotalPermission> callBack) {
				
				//检测是否有最新手机功能配置
				try {
					// Config-update errors are swallowed, so navigation below still runs.
					if(configChangeHelper == null)
						configChangeHelper = new ConfigChangeHelper(SysApplication.getInstance());
					configChangeHelper.updateConfigChange();
		        } catch (Exception ex) {
		        }
				
				// Stored globally even when null, which replaces any earlier permission set.
				PermissionUtils.totalPermission = callBack.result;
		        if(callBack.result != null){
			        new PushConfigUtils(WelcomeActivity.this).setTagAndAlias(account, callBack.result);//启动时也必须要开启  
		            Utils.startActivity(WelcomeActivity.this, MainActivity.class);    					
		            overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
		            
		            Utils.startService(WelcomeActivity.this, InitService.class);
		            
		            finish();
		        }else{
		        	// With no permission result the user falls back to login.
		        	doActivityAction("login");
		        }
			}
    	});
    }
    
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageSelected(int position) {
		// With three drawables, position 2 shows the button and positions 0 and 1 hide it.
		if(position == drawableIds.length - 1){
			btnEnter.setVisibility(View.VISIBLE);
		}else{
			btnEnter.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	    // JPush is told about each pause and resume so it can follow this activity's lifecycle.
	    JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    JPushInterface.onResume(this);
	}
	
	@Override
	protected void onDestroy(){
        // Any failure is printed and ignored, so super.onDestroy is still reached.
        try {
	        if(AppCustomerUtils.customerClassStorageHelper == null){
	        	// The root path is set up before the cache path is read for the new helper.
	        	PathConst.initRootPath(this);
		    	AppCustomerUtils.customerClassStorageHelper = new CustomerClassStorageHelper(PathConst.customerClassCachePath);
	        }
        	AppCustomerUtils.customerClassStorageHelper.write(SysApplication.appCustomerClassesMap);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        // Back during the welcome delay leaves the app, so the pending jump is dropped.
        if(handler != null)
        	handler.removeCallbacksAndMessages(null);
        
        super.onDestroy();
	}
	
	/**
	 * Returns true only when a positive version code was stored by an earlier call. Each call
	 * writes the current code. Example: fresh install, no key, returns false and stores 12; the
	 * next launch finds 12 > 0 and returns true.
	 */
	private boolean appHasOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences("install_info", Context.MODE_PRIVATE);
		int currVersionCode = DeviceUtils.getCurrVersionCode(context);
		
		boolean hasOpen = false;
		if (sp != null && sp.contains("oldVersionCode")) {
			int oldVersionCode = sp.getInt("oldVersionCode",0);
			Log.i("WelcomeActivity", "oldVersionCode:" + oldVersionCode + "currVersionCode" + currVersionCode);
			if(oldVersionCode > 0){
				hasOpen = true;
			}
		}else{
			Log.i("WelcomeActivity", "currVersionCode" + currVersionCode);
		}
		
		// commit writes synchronously, so the value is stored before this method returns.
		sp.edit().putInt("oldVersionCode", currVersionCode).commit();
		Log.i("WelcomeActivity", "hasOpen:" + (hasOpen ? "true" : "false"));
		return hasOpen;
	}
	
    /**
     * WebViewClient 主要帮助WebView处理各种通知、请求事件
     */
    class CommonWebViewClient extends CWX5WebViewClient { 

    	public CommonWebViewClient(Context ctx) {
    		super(ctx);
    	}
    	
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
        // Every % becomes %25, so decoding restores percent escapes unchanged and mainly turns +
        // into spaces: "a%20b+c" becomes "a%2520b+c", then "a%20b c".
        String str = url.replaceAll("%", "%25");
 		try {
 			str = URLDecoder.decode(str, "UTF-8");
 		} catch (UnsupportedEncodingException e1) {
 			e1.printStackTrace();
 		}
        // Either prefix counts as a back request; other URLs go to the parent client in decoded
        // form.
        if(str.startsWith("beldetor://go?back") || str.startsWith("beldetor://goback")){
          	if(account == null)
          		doActivityAction("login");
          	else
          		doActivityAction("main");
              
              finish();
              // Returning true tells the WebView this URL was handled and must not be loaded.
              return true;
        }else{
      	  return super.shouldOverrideUrlLoading(view, str);
        }
	    }
    }
}
