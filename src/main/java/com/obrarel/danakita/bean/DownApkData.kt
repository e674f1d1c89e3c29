package com.obrarel.danakita.bean

/**
 * Apps offered when an application failed.
 */
class DownApkData {
    /**
     * One app: progress is the loan amount, apkVersion the tenor, apkName the package.
     */
    class Data {
        var appName: String? = null
        var rate: String? = null
        var apkVersion: String? = null
        /**
         * Null when the answer leaves it out; the text fields may be null as well.
         */
        var progress: Int? = null
        var iconUrl: String? = null
        var apkName: String? = null
        var url: String? = null
    }
}
