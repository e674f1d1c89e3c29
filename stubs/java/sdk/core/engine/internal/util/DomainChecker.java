package sdk.core.engine.internal.util;

import android.content.Context;

/**
 * Stand-in for the crawl SDK's clearing of one site's cookies and storage. The sites come from
 * the SDK's remote server, which can't be had: it clears none and says so, so the caller clears all.
 */
public class DomainChecker {
    private static final DomainChecker INSTANCE = new DomainChecker();

    public static DomainChecker getInstance() {
        return INSTANCE;
    }

    public boolean clearDomainData(Context context) {
        return false;
    }
}
