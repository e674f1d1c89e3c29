package com.obrarel.danakita.bean

/**
 * Only versionCode has a default (0); the four string fields must be passed, possibly as null.
 */
data class UpdateData(
    var versionCode: Int = 0,
    var versionName: String?,
    var downloadUrl: String?,
    var description: String?,
    var checksum: String?
)
