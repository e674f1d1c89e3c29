package com.obrarel.danakita.bean

import java.io.Serializable

/**
 * The user's cards that can take the payout (vpofbladsuASAS) and the names of the banks the lender
 * pays to (ySDasvBUYSDI).
 */
class SuportBankData : Serializable {
    var vpofbladsuASAS: List<Data>? = null
    var ySDasvBUYSDI: List<String>? = null

    /**
     * A card: bank name (wmyu), card number (cFaQw) and holder (kgitY).
     */
    class Data : Serializable {
        /**
         * Data is Serializable too, since the outer class carries it when serialized.
         */
        var wmyu: String? = null
        var cFaQw: String? = null
        var kgitY: String? = null
        var isCheck: Boolean = false
    }
}
