/*
 * A single shared callback that, once the app initializer reports completion, only writes a log
 * line through ToastUtils.
 */
package app.ui.listeners;

import app.boot.task.init.AppInitializer;
import app.common.utils.ToastUtils;

/**
 * FirstActivity 的初始化回调
 */
public final class InitCallback implements AppInitializer.Callback {
    public static final InitCallback INSTANCE = new InitCallback();

    @Override
    public final void onInitialized() {
        ToastUtils.log("初始化完成");
    }
}
