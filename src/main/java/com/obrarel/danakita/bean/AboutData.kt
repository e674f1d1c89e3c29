package com.obrarel.danakita.bean

/**
 * The lender's contact, shown as "WhatsApp: ..." on the bank screens.
 */
class AboutData {
    /**
     * Null until set, e.g. when the answer carries no contact.
     */
    var whatsApp: String? = null
}
