package sdk.core.engine.internal.crawl;

import cn.lorreren.octopus.aspirit.main.OctopusMainActivity;

/**
 * Stand-in for the crawl SDK's controller. The crawl is driven by the SDK's remote server, which
 * can't be had: a plain stand-in that holds the screen while it is bound.
 */
public class CrawlController {
    private OctopusMainActivity activity;

    public void bind(OctopusMainActivity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
    }
}
