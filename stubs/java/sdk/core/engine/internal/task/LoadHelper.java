package sdk.core.engine.internal.task;

import com.google.gson.Gson;

import cn.lorreren.octopus.aspirit.bean.ChannelDetailBean;
import sdk.core.engine.internal.config.AppConfig;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/**
 * Stand-in for the crawl SDK's page load. The channel comes from the SDK's remote server, which
 * can't be had: here it is the intent data (JSON of ChannelDetailBean), then the page is loaded.
 */
public class LoadHelper {
    public static void loadData(String intentData, String httpUrl) {
        ChannelDetailBean channel = new Gson().fromJson(intentData, ChannelDetailBean.class);
        AppConfig.getInstance().setChannelDetail(channel != null ? channel : new ChannelDetailBean());
        OctopusMainActivity activity = SessionManager.getInstance().activity;
        activity.onSDKConfig();
        activity.loadURL(httpUrl);
    }
}
