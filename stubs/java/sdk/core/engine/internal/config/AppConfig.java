/*
 * Holds one process-wide set of run settings: string values in a map keyed by the extras' names,
 * the channel, and the screen's look. setContext must be called before getHttpUrl or
 * getPreferences, because both read through the kept application context. initEnv clears only the
 * map and the channel, not the look or version fields.
 */
package sdk.core.engine.internal.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.ChannelDetailBean;
import sdk.core.engine.internal.util.Preferences;

/**
 * Stand-in for the crawl SDK's settings of a run: what the screen is started with. The page's
 * address is the "octopus_url_head" extra, else the setting R.string.octopus_url_head.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<>();
    private Context context;
    private ChannelDetailBean channelDetail;
    private int navImage, primaryColor, statusBarColor, titleColor, titleSize, titleGravity, versionCode, bizIndex;
    private boolean showWarnDialog = true;
    private long startTime;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** A run starts with none of the last run's values, channel or task status. */
    public void initEnv() {
        values.clear();
        channelDetail = null;
    }

    public void setContext(Context context) { this.context = context.getApplicationContext(); }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public Preferences getPreferences() { return new Preferences(context); }
    public void set(String key, String value) { values.put(key, value); }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public int getVersionCode() { return versionCode; }
    public void setStartTimestamp(String startTimestamp) { set("octopus_start_timestamp", startTimestamp); }

    public void setPartnerCode(String partnerCode) { set(Constants.KEY_PARTNER_CODE, partnerCode); }
    public void setPartnerKey(String partnerKey) { set(Constants.KEY_PARTNER_KEY, partnerKey); }
    public void setChannelCode(String channelCode) { set(Constants.KEY_CHANNEL_CODE, channelCode); }
    public void setUrlHead(String urlHead) { set("octopus_url_head", urlHead); }
    public void setRealName(String realName) { set("octopus_param_realName", realName); }
    public void setIdentityCode(String identityCode) { set("octopus_param_identityCode", identityCode); }
    public void setMobile(String mobile) { set("octopus_param_mobile", mobile); }
    public void setPassback(String passback) { set("octopus_param_passback", passback); }
    public void setTaskStatus(String taskStatus) { set("octopus_task_status", taskStatus); }

    public String getHttpUrl() {
        String urlHead = values.get("octopus_url_head");
        return TextUtils.isEmpty(urlHead) ? context.getString(R.string.octopus_url_head) : urlHead;
    }

    public ChannelDetailBean getChannelDetail() { return channelDetail; }
    public void setChannelDetail(ChannelDetailBean channelDetail) { this.channelDetail = channelDetail; }

    public int getNavImage() { return navImage; }
    public void setNavImage(int navImage) { this.navImage = navImage; }
    public int getPrimaryColor() { return primaryColor; }
    public void setPrimaryColor(int primaryColor) { this.primaryColor = primaryColor; }
    public int getStatusBarColor() { return statusBarColor; }
    public void setStatusBarColor(int statusBarColor) { this.statusBarColor = statusBarColor; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleGravity() { return titleGravity; }
    public void setTitleGravity(int titleGravity) { this.titleGravity = titleGravity; }
    public boolean isShowWarnDialog() { return showWarnDialog; }
    public void setShowWarnDialog(boolean showWarnDialog) { this.showWarnDialog = showWarnDialog; }
    /**
     * Nothing here sets bizIndex, so it is always 0.
     */
    public int getBizIndex() { return bizIndex; }
}
