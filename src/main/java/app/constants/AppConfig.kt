package app.constants

/**
 * Keys of the stored values (also the extra that carries the token), the server's answer codes and
 * the path of the KTP photo.
 */
object AppConfig {
    /**
     * These strings serve as preference keys and extra names. Renaming one loses values already
     * stored under the old name.
     */
    val token = "token"
    val phone = "phone"
    val userName = "userName"
    val ktp = "ktp"
    val partnerIdKey = "partnerId"
    // The account the page asks for is the phone number it signed in with.
    val accountKey = phone

    // Apply status of a user who holds the most loans allowed: no product is offered.
    val maxLoanKey = "maxLoan"

    /**
     * Compared with a response's error code. In the observers, failureCode logs the user out or
     * clears the token.
     */
    val successCode = 1010
    val failureCode = 1011
    val sessionExpiredCode = 1012

    // Under the cache directory.
    val tempImagePath = "/ktp.jpg"

    /**
     * In memory only; both reset when the process dies.
     */
    var extraValue: String = ""
    var isLoggedIn: Boolean = false
}
