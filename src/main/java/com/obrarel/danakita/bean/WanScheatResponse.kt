/*
 * Generic envelope pairing an error code and message with a typed payload.
 */
package com.obrarel.danakita.bean

/**
 * 统一返回数据
 */
data class WanScheatResponse<T>(
    val errorCode: Int,
    val errorMsg: String,
    val payload: T
) {
    /**
     * Read-only alias that returns errorMsg under the name message.
     */
    val message: String get() = errorMsg
}
