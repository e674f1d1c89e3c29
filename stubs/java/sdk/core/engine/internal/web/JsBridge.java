package sdk.core.engine.internal.web;

/**
 * Stand-in for the crawl SDK's JavaScript bridge ("bridge"). The page's calls go to the SDK's
 * crawl engine and remote server, which can't be had: a plain stand-in.
 */
public class JsBridge {
}
