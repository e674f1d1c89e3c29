/*
 * Hosts a WebView screen that loads a task page, styles its toolbar from values in the launching
 * Intent, and reacts to loading and crawl notifications. onCreate copies Intent extras and saved
 * coordinates into the AppConfig singleton, binds a CrawlController and the SessionManager to this
 * activity and its Handler, then runs initNav and initView in that order. On Android M and later,
 * initView starts loading only once the location permission request ends in onPermission.
 * onSDKConfig picks the WebViewClient and user agent by the channel's source type, and onSDKFinish
 * releases the controller, clears web data and finishes. Back presses walk WebView history before
 * offering an exit dialog or cancelling the task.
 */
package cn.lorreren.octopus.aspirit.main;

import sdk.core.engine.internal.config.AppConfig;
import sdk.core.engine.internal.config.Constants;
import sdk.core.engine.internal.crawl.CrawlController;
import sdk.core.engine.internal.debug.DebugFlags;
import sdk.core.engine.internal.startup.SdkInitializer;
import sdk.core.engine.internal.task.CancelClickListener;
import sdk.core.engine.internal.task.ConfirmClickListener;
import sdk.core.engine.internal.task.LoadHelper;
import sdk.core.engine.internal.task.LoadingListener;
import sdk.core.engine.internal.task.LoadingRunnable;
import sdk.core.engine.internal.task.MenuItemClickListener;
import sdk.core.engine.internal.task.MessageCallback;
import sdk.core.engine.internal.task.NavigationClickListener;
import sdk.core.engine.internal.task.ProgressRunnable;
import sdk.core.engine.internal.task.SdkVersion;
import sdk.core.engine.internal.task.SessionManager;
import sdk.core.engine.internal.util.DomainChecker;
import sdk.core.engine.internal.util.Logger;
import sdk.core.engine.internal.util.Preferences;
import sdk.core.engine.internal.web.ChromeClient;
import sdk.core.engine.internal.web.H5WebViewClient;
import sdk.core.engine.internal.web.JsBridge;
import sdk.core.engine.internal.web.SdkWebViewClient;
import sdk.core.engine.internal.widget.LoadingDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.ChannelDetailBean;
import cn.lorreren.octopus.aspirit.view.CircleProgerssView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OctopusMainActivity extends AppCompatActivity {
    public Toolbar toolbar;                                    // 导航头
    public TextView titleView;                                 // 标题显示
    public LinearLayout webViewContainer;                      // 承载WebView的容器

    // 关于loading加载
    public LoadingDialog loadingDialog;                        // 加载对话框

    public LinearLayout loadProgressView;
    public CircleProgerssView circleProgressView;
    public int progress = 0;
    public ProgressBar webProgressBar;
    /**
     * Created and bound in onCreate and released in onSDKFinish, which checks it for null first.
     */
    public CrawlController crawlController;

    //用于与前端交互的webview
    public WebView webView;

    //系统消息发送
    public Handler uiHandler = new Handler(new MessageCallback(this));

    /**
     * Raw "octopus_intent_data" extra from the launching Intent, handed to LoadHelper.loadData; it
     * stays null when the extra is absent.
     */
    public String intentData;
    /**
     * Null until onCreateOptionsMenu runs, which is why removeMenu checks it.
     */
    public Menu mMenu;

    /**
     * Built lazily on the first exit prompt and reused after that; onSDKFinish dismisses it and
     * resets it to null.
     */
    public AlertDialog warnDialog = null;

    /**
     * Posted in onCreate and removed in onSDKFinish, so no pending run remains once the screen
     * closes.
     */
    public Runnable progressRunnable = new ProgressRunnable(this);


    /**
     * 初始化导航头
     */
    public void initNav() {
        toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns the toolbar only after it has been
        // installed here.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        // 设置ActionBar与StatusBar融为一体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The translucent status flag is applied on KitKat only; Lollipop and later colour the
            // status bar directly further down.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the keyboard hidden at start and pans the window instead of resizing it when an
        // input takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleView = findViewById(R.id.webview_title_tv);
        // 清空Toolbar自带的标题文字
        toolbar.setTitle("");
        // 监听导航按钮
        toolbar.setNavigationOnClickListener(new NavigationClickListener(
                this));
        // 监听菜单按钮
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        // These AppConfig values come from Intent extras that default to 0 in onCreate, so each ">
        // 0" check leaves the layout default in place when the caller passed nothing.
        int iconResId = AppConfig.getInstance().getNavImage();
        // 设置左侧Navigation图标
        if (iconResId > 0)
            toolbar.setNavigationIcon(iconResId);

        // 设置颜色
        int colorResId = AppConfig.getInstance().getPrimaryColor();
        if (colorResId > 0)
            toolbar.setBackgroundResource(colorResId);

        colorResId = AppConfig.getInstance().getStatusBarColor();

        if (colorResId > 0) {
            // The status bar colour resource also paints the webview_bg view, so older devices
            // without setStatusBarColor still show the colour behind the toolbar.
            findViewById(R.id.webview_bg).setBackgroundResource(colorResId);
            // 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(colorResId));
        }

        colorResId = AppConfig.getInstance().getTitleColor();

        if (colorResId > 0)
            titleView.setTextColor(getResources().getColor(colorResId));

        int sizeResId = AppConfig.getInstance().getTitleSize();
        if (sizeResId > 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeResId);

        int gravityResId = AppConfig.getInstance().getTitleGravity();
        if (gravityResId > 0) {
            // 修改Title的Gravity
            ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The value is applied directly as Gravity flags; for example, Gravity.CENTER (17)
            // centres the title, while 0 skips the whole block.
            layoutParams.gravity = gravityResId;
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化视图
     */
    @SuppressLint("JavascriptInterface")
    public void initView() {
        // Created first so that any later loading notification finds a dialog to show.
        loadingDialog = new LoadingDialog(OctopusMainActivity.this);
        loadingDialog.setOnLoadingListener(new LoadingListener(OctopusMainActivity.this));

        loadProgressView = findViewById(R.id.load_progress_view);
        circleProgressView = findViewById(R.id.progress_view);

        //设置多进程支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 必须在创建WebView之前设置
            String processName = "octopus_main";
            Logger.e("设置多进程支持...");
            try {
                // The suffix gives this process its own WebView data directory; the call only
                // works before the process creates its first WebView, hence its place before the
                // constructor below.
                WebView.setDataDirectorySuffix(processName);
            } catch (IllegalStateException e) {
                // A WebView already exists in this process (a second create, or another screen's
                // page); the data directory it uses stays.
            }
        }

        webView = new WebView(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Renders the page with a software layer instead of hardware acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 设置WebView参数
        configureWebView(webView);
        //设置布局参数
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        webView.setLayoutParams(rp);


        //WebView展示的容器
        webViewContainer = findViewById(R.id.webview_layout);
        webProgressBar = findViewById(R.id.web_pro);
        // The WebView is fully configured before it is attached and before any URL is loaded.
        webViewContainer.addView(webView);
        // Before Android M there are no runtime permissions, so loading starts at once; from M on,
        // it waits for onPermission with request code 100, which loads whether or not the location
        // permissions were granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String httpUrl = AppConfig.getInstance().getHttpUrl();
            LoadHelper.loadData(intentData, httpUrl);
        } else {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    public void clearCookie(){
        ChannelDetailBean bean = AppConfig.getInstance().getChannelDetail();
        // Applies only to SDK-type channels with channel detail set; the per-domain clear is tried
        // first, and only if it reports failure are all cookies and all web storage wiped.
        if (bean != null && Constants.SOURCE_TYPE_SDK == bean.source_type && !DomainChecker.getInstance().clearDomainData(this)) {
            Logger.e("尝试按域清除Cookie和LocalStorage数据失败了，直接使用API接口全部清除...");
            CookieManager.getInstance().removeAllCookie();
            WebStorage.getInstance().deleteAllData();
        }
    }



    /**
     * 获取指定URL的Cookie
     * @param suffixUrl URL
     */
    public String getCookie(String suffixUrl){
        // CookieManager returns the cookie header string for that URL, or null when it holds no
        // cookies for it.
        return CookieManager.getInstance().getCookie(suffixUrl);
    }

    /**
     * Uses webView without a null check, so it may run only after initView; it differs from
     * setSDKWebViewClient only in the WebViewClient, as both install the same ChromeClient.
     */
    public void setH5WebVeiwClient() {
        // 设置WebView的一些操作
        webView.setWebViewClient(new H5WebViewClient());
        // 设置WebChromeClient
        webView.setWebChromeClient(new ChromeClient());
    }
    public void setSDKWebViewClient() {
        // 设置WebView的一些操作
        webView.setWebViewClient(new SdkWebViewClient());
        // 设置WebChromeClient
        webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * 注册JS交互接口
     * @param jsBridge
     */
    public void setJsCallBack(final JsBridge jsBridge){
        if(jsBridge!=null) {
            // Page scripts reach the bridge as window.bridge, so this name must match what the
            // page calls; a newly added interface is visible only after the next page load.
            webView.addJavascriptInterface(jsBridge,"bridge");
        }
    }


    /**
     * 1. 清除Cookie
     * 2. 配置顶部的标题
     * 3. 按节点类型配置UA与WebViewClient
     */
    public void onSDKConfig(){
        clearCookie();

        // Requires AppConfig to already hold the channel detail, since its fields are read without
        // a check.
        ChannelDetailBean channelInfo = AppConfig.getInstance().getChannelDetail();
        setTitle(channelInfo.city_name);

        int version = channelInfo.source_type;
        if (version == Constants.SOURCE_TYPE_SDK) {
            String userAgent = channelInfo.user_agent;
            // A blank agent, such as "  ", is skipped so the WebView keeps its current user agent.
            if (null != userAgent && !"".equals(userAgent.trim())) {
                setWebViewUserAgent(userAgent);
            }
            setSDKWebViewClient();
        } else if (version == Constants.SOURCE_TYPE_H5) {
            // H5 channels keep the current agent and append a suffix, giving for example "<current
            // UA> Mobox/<sdk version>"; source types matching neither branch keep whatever client
            // is already set.
            setWebViewUserAgent(
                    getWebViewUserAgent()
                            + " Mobox/"
                            + SdkVersion.getInstance().getVersion()
            );
            setH5WebVeiwClient();
        }
    }

    /**
     * 1. 移除回调
     * 2. 取消所有的loading
     * 3. 优雅退场
     */
    public void onSDKFinish() {
        // Drops any pending post of progressRunnable before the screen closes.
        uiHandler.removeCallbacks(progressRunnable);
        if (null != crawlController) {
            crawlController.release();
        }

        setLoadingVisible(false);

        // The dialog is dismissed before finish so it does not outlive the activity's window.
        if(warnDialog != null && warnDialog.isShowing()){
            warnDialog.dismiss();
            warnDialog = null;
        }
        clearCookie();

        OctopusMainActivity.this.finish();

        Logger.e("onSDKFinish...");
    }

    /**
     * SDK通知爬取开始了
     */
    public void onStartLoading() {
        // Cancels a finish message still waiting out its 1500 ms delay, so a restart begun within
        // that window is not followed by a stale finish.
        if(null != uiHandler) uiHandler.removeMessages(Constants.MSG_FINISH_LOADING);
        setLoadingVisible(true);
    }

    /**
     * SDK通知爬取在本地实现了
     */
    public void onStartLocalCrawl(){
        setLoadingVisible(false);
        showLoadProgressView();
    }

    /**
     * SDK通知爬取结束了
     */
    public void onFinishLoading(){
        // The message reaches MessageCallback 1500 ms later unless onStartLoading removes it
        // first.
        if(null != uiHandler) uiHandler.sendEmptyMessageDelayed(Constants.MSG_FINISH_LOADING, 1500);
    }

    /**
     * 清空菜单项
     */
    public void removeMenu(){
        if (null != mMenu) {
            mMenu.clear();
        }
    }


    /**
     * 控制本地爬取过程中logo进程
     */
    public void setCircleViewProgress(int currentProgress) {
        if (null != circleProgressView) {
            circleProgressView.setProgress(currentProgress);
        }
    }

    public final void showLoadProgressView() {
        if (null != loadProgressView) {
            loadProgressView.setVisibility(View.VISIBLE);
        }
        // The runnable is queued on the UI handler and runs after this method returns, once the
        // progress view is visible.
        uiHandler.post(new LoadingRunnable(this));
    }


    /* Loading的配置 */
    public final void setLoadingVisible(boolean isVisible) {
        // Any exception from showing or hiding the dialog is swallowed, so callers never see a
        // failure from here.
        try {
            if (isVisible) {
                if (null != loadingDialog) {
                    loadingDialog.showMessage(getResources().getString(R.string.octopus_loading_data));
                }
            } else {
                if (null != loadingDialog) {
                    loadingDialog.hide();
                }
            }
        }catch(Exception e){
            ;
        }
    }

    /**
     * 配置Title
     *
     * @param title Title
     */
    public void setTitle(String title) {
        // An overload beside Activity.setTitle(CharSequence); it writes to the custom title view,
        // because initNav turned off the toolbar's own title, and needs initNav to have run.
        titleView.setText(title);
    }

    public void setWebViewUserAgent(String userAgent) {
        // A no-op if called before initView has created the WebView.
        if (webView == null) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(userAgent);
    }

    /**
     * 获取WebView的默认Agent  User-Agent
     */
    public String getWebViewUserAgent() {
        // Returns an empty string before the WebView exists, which onSDKConfig would then use as
        // the base for the H5 agent.
        if (webView == null) return "";
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        return userAgent;
    }

    public String getURL(){
        if(webView != null){
            // WebView.getUrl may return null when nothing has been loaded yet.
            return webView.getUrl();
        }
        return "";

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        //初始化环境变量
        AppConfig.getInstance().initEnv();

        AppConfig.getInstance().setContext(this);
        //记录启动时间
        AppConfig.getInstance().setStartTime(System.currentTimeMillis());

        DebugFlags.setEnabled(true);

        // 读取保存的经纬度
        Preferences preferences = AppConfig.getInstance().getPreferences();
        // Missing coordinates are stored as empty strings rather than null.
        String latitude = preferences.getString("octopus_latitude", "");
        String longitude = preferences
                .getString("octopus_longitude", "");
        AppConfig.getInstance().set("octopus_latitude", latitude);
        AppConfig.getInstance().set("octopus_longitude", longitude);
        AppConfig.getInstance().setVersionCode(169);

        AppConfig.getInstance().setStartTimestamp((System.currentTimeMillis() + ""));

        crawlController = new CrawlController();
        // The controller is bound to this activity before SessionManager is attached further down.
        crawlController.bind(this);

        SdkInitializer.getInstance().init(getApplicationContext());

        // post only queues the runnable, so its first run happens after onCreate returns.
        uiHandler.post(progressRunnable);

        //记录启动过来的数据
        Intent intent = getIntent();
        // Every setter here must run before initNav and initView read the same config values;
        // missing int extras become 0, read as "not set", while the warn-dialog flag defaults to
        // true.
        if(intent != null){
            intentData = intent.getStringExtra("octopus_intent_data");
            AppConfig.getInstance().setPartnerCode(intent.getStringExtra(Constants.KEY_PARTNER_CODE));
            AppConfig.getInstance().setPartnerKey(intent.getStringExtra(Constants.KEY_PARTNER_KEY));
            AppConfig.getInstance().setChannelCode(intent.getStringExtra(Constants.KEY_CHANNEL_CODE));
            AppConfig.getInstance().setUrlHead(intent.getStringExtra("octopus_url_head"));
            // 接收界面样式相关数据
            AppConfig.getInstance().setPrimaryColor(intent.getIntExtra("octopus_primary_color", 0));
            AppConfig.getInstance().setNavImage(intent.getIntExtra("octopus_nav_image", 0));
            AppConfig.getInstance().setStatusBarColor(intent.getIntExtra("octopus_status_bar", 0));
            // 处理Title相关参数
            AppConfig.getInstance().setTitleColor(intent.getIntExtra("octopus_title_color", 0));
            AppConfig.getInstance().setTitleSize(intent.getIntExtra("octopus_title_size", 0));
            AppConfig.getInstance().setTitleGravity(intent.getIntExtra("octopus_title_gravity", 0));
            // 用来控制是否展示退出提示框
            AppConfig.getInstance().setShowWarnDialog(intent.getBooleanExtra("octopus_show_warn_dialog", true));
            // 所传递的一些用户参数
            AppConfig.getInstance().setRealName(intent.getStringExtra("octopus_param_realName"));
            AppConfig.getInstance().setIdentityCode(intent.getStringExtra("octopus_param_identityCode"));
            AppConfig.getInstance().setMobile(intent.getStringExtra("octopus_param_mobile"));
            AppConfig.getInstance().setPassback(intent.getStringExtra("octopus_param_passback"));
        }

        SessionManager.getInstance().attach(this);
        // SessionManager gets the same handler whose messages MessageCallback processes for this
        // activity.
        SessionManager.getInstance().setHandler(uiHandler);

        initNav();

        // Runs last because loading depends on intentData and the config filled in above.
        initView();

        Logger.e("OctopusMainActivity onCreate");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before being cleared and destroyed; any
        // exception in these steps is printed rather than rethrown.
        if (null != webView) {
            try {
                if (null != webViewContainer) {
                    webViewContainer.removeView(webView);
                }
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.e("MainActivity -- onDestroy");
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.e("onRestoreInstanceState----");
    }


    /**
     * 展示显示WebView
     *
     * @param isVisible 是否显示，true显示，false 隐藏
     */
    public void showWebView(boolean isVisible) {
        // INVISIBLE hides the page but keeps its space in the layout, unlike GONE.
        if (isVisible) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.INVISIBLE);
        }
    }


    public void loadURL(final String url) {
        Logger.e("webView loadURL=>" + url);
        // Null or empty URLs are ignored; a valid one also makes the WebView visible again before
        // loading.
        if (null != webView && url != null && !"".equals(url)) {
            showWebView(true);
            webView.loadUrl(url);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is kept for removeMenu; returning true lets it be shown.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.octopus_menu_main, menu);
        return true;
    }



    /**
     * 设置WebView
     *
     * @param webView
     */
    public final void configureWebView(WebView webView) {
        // Returns quietly on a null WebView, leaving every setting untouched.
        if (webView == null)
            return;

        WebSettings settings = webView.getSettings();
        // DOM storage enables localStorage, which clearCookie may later wipe with
        // WebStorage.deleteAllData.
        settings.setDomStorageEnabled(true); // ls数据支持
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // js支持交互
        setJsCallBack(new JsBridge());

        // 是否缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later block third-party cookies by default, so they are turned on here
            // for this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
    }


    /* 各种系统回调 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, returning true so the default back handling never finishes the
        // activity; showWarnDialog decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showWarnDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 能后退则后退；否则判断是否要显示退出提示框，如果不需要的话则直接退出
     */
    public void showWarnDialog() {
        // History comes first: while the page can go back, each back press steps back one page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        } else if (!AppConfig.getInstance().isShowWarnDialog()) {
            forceExit();
            return;
        }

        // Built once, with its confirm and cancel actions delegated to the listener classes; later
        // calls just show it again.
        if (warnDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.octopus_task_canclemsg));
            builder.setTitle(getResources().getString(R.string.octopus_task_dialogtitle));
            builder.setPositiveButton(getResources().getString(R.string.octopus_task_dialogconfirm),
                    new ConfirmClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.octopus_task_dialogcancle),
                    new CancelClickListener(this));
            warnDialog = builder.create();
        }
        warnDialog.show();
        Logger.e("dialog show something");
    }

    /**
     * 无脑暴力退出
     */
    public void forceExit() {
        // Marks the task as cancelled before cancelling it by business index; this method does not
        // finish the activity itself.
        AppConfig.getInstance().setTaskStatus("cancel");
        int bizIndex = AppConfig.getInstance().getBizIndex();
        SessionManager.getInstance().cancelTask(bizIndex);
    }

    public void requestPermission(String[] permissions, int reqCode) {
        // A null or empty list returns without calling onPermission, so no load starts.
        if (null == permissions || permissions.length == 0) {
            return;
        }

        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Only permissions still denied are requested; if none are, onPermission runs right
            // away with null.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), reqCode);
        } else {
            onPermission(null, reqCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, fine granted and coarse denied yields [ACCESS_COARSE_LOCATION]; when the
        // request is interrupted both arrays are empty, which gives an empty denied array.
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        onPermission(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
    }

    public void onPermission(String[] deniedPermsions, int reqCode) {
        Logger.e("onPermission, deniedPermsions==>" + Arrays.toString(deniedPermsions));

        // Request code 100 comes from initView; loading continues whatever was denied, the list
        // being only logged.
        if (100 == reqCode) {
            String httpUrl = AppConfig.getInstance().getHttpUrl();
            LoadHelper.loadData(intentData, httpUrl);
        }
    }

    /* 前端回调进度的处理 */
    public void onWebViewProgress(int progress) {
        // At 100 the bar is hidden; any lower value shows it again if hidden and sets it, so a new
        // page load brings it back.
        if (progress == 100) {
            webProgressBar.setVisibility(View.GONE);
        } else {
            if (webProgressBar.getVisibility() == View.GONE) {
                webProgressBar.setVisibility(View.VISIBLE);
            }
            webProgressBar.setProgress(progress);
        }
    }

}
