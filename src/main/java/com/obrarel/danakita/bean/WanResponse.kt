/*
 * Generic envelope pairing a status code and message with a typed data payload.
 */
package com.obrarel.danakita.bean

data class WanResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
