package sdk.core.engine.internal.task;

import sdk.core.engine.internal.config.AppConfig;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/** Stand-in for the crawl SDK's version: the version code the screen sets. */
public class SdkVersion {
    private static final SdkVersion INSTANCE = new SdkVersion();

    public static SdkVersion getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return String.valueOf(AppConfig.getInstance().getVersionCode());
    }
}
