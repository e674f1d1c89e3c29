package com.obrarel.danakita.bean

import java.io.Serializable

/**
 * Every property is a String, Int or Boolean, so Java serialization covers the whole object. Only
 * oldUser and the properties after it have defaults, and userName is the only string that cannot
 * be null. Because
 * equals and hashCode use every var, changing a field after using the object as a map key breaks
 * the lookup.
 */
data class InfoData(
        var title: String?,
        var author: String?,
        var description: String?,
        var coverUrl: String?,
        var category: String?,
        var publisher: String?,
        var retryCount: Int,
        var location: String?,
        var isbn: String?,
        var edition: String?,
        var series: String?,
        var genre: String?,
        var language: String?,
        var rating: String?,
        var releaseDate: String?,
        var pageCount: String?,
        var format: String?,
        var region: String?,
        var subtitle: String?,
        var sortOrder: Int,
        var thumbnailUrl: String?,
        var sourceUrl: String?,
        var userName: String,
        var token: String?,
        var createdAt: String?,
        var updatedAt: String?,
        var ownerName: String?,
        var tagLine: String?,
        var note: String?,
        var ownerId: String?,
        var lastSync: String?,
        var checksum: String?,
        var nickname: String?,

        var oldUser: Boolean=false,
        // the names the screens read
        var sex: Int = 0,
        var birthDate: String? = null,
        var imageUrl: String? = null,
        var applyStatus: String? = null,
        var nationalContext: String? = null,
        var education: String? = null,
        var email: String? = null,
        var homeCityTwo: String? = null,
        var homeCityThree: String? = null,
        var range: String? = null,
        var salary: String? = null,
        var companyPhone: String? = null,
        var district: String? = null
) : Serializable
