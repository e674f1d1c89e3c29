package com.obrarel.danakita.bean

/**
 * versionCode and the fields after checksum have defaults; the four string fields before them must
 * be passed, possibly as null.
 */
data class UpdateData(
    var versionCode: Int = 0,
    var versionName: String?,
    var downloadUrl: String?,
    var description: String?,
    var checksum: String?,
    var link: String? = null,
    var updateType: Int = 0,
    var content: String? = null,
    // "url": link is a page, opened as it is; otherwise link is the APK to download
    var type: String? = null
)
