package sdk.core.engine.internal.config;

/** Stand-in for the crawl SDK's constants: node types, messages and the extras' keys. */
public class Constants {
    public static final int SOURCE_TYPE_H5 = 0;
    public static final int SOURCE_TYPE_SDK = 1;
    public static final int MSG_FINISH_LOADING = 1;
    public static final String KEY_PARTNER_CODE = "octopus_partner_code";
    public static final String KEY_PARTNER_KEY = "octopus_partner_key";
    public static final String KEY_CHANNEL_CODE = "octopus_channel_code";
}
