package com.obrarel.danakita.bean

import java.io.Serializable

/**
 * What the user entered step by step, handed from screen to screen (extra "user").
 */
class ApplyData : Serializable {
    /**
     * The Int fields start at 0 and the rest at null, so a step not yet filled reads as 0 or null.
     */
    var token: String? = null
    // step 1: identity
    var realName: String? = null
    var birth: String? = null
    var ocrName: String? = null
    var ktp: String? = null
    var sex: Int = 0
    var imgUrl: String? = null
    // step 2: personal
    var email: String? = null
    var education: String? = null
    var use: String? = null
    var marriage: Int = 0
    var detailed: String? = null
    var homeCityOne: String? = null
    var homeCityTwo: String? = null
    var homeCityThree: String? = null
    // step 3: labor
    var companyName: String? = null
    var range: String? = null
    var job: String? = null
    var salary: String? = null
    var companyOne: String? = null
    var companyTwo: String? = null
    var companyThere: String? = null
    var companyDetails: String? = null
    // bank card
    var bankName: String? = null
    var cardNo: String? = null
}
