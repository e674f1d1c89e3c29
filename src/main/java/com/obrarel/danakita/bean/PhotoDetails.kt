/*
 * Holds seven nullable, mutable strings of personal details such as name, city and address.
 */
package com.obrarel.danakita.bean

data class PhotoDetails(
    var name: String?,
    var occupation: String?,
    var gender: String?,
    var city: String?,
    var idNumber: String?,
    var birthPlaceBirthday: String?,
    var address: String?
)
