/*
 * Immutable account record with only non-null fields: credentials, profile strings, an admin flag,
 * integer type, and two lists.
 */
package com.obrarel.danakita.bean

data class User(
    val admin: Boolean,
    val chapterTops: List<String>,
    val collectIds: List<Int>,
    val email: String,
    val icon: String,
    val id: Int,
    val nickname: String,
    val password: String,
    val publicName: String,
    val token: String,
    val type: Int,
    val username: String
)
