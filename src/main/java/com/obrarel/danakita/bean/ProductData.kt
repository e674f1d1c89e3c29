package com.obrarel.danakita.bean

/**
 * One loan product of the product sheet. normal marks a product that is always applied for (no
 * checkbox); isCheck is the user's pick of an optional one.
 */
class ProductData {
    var productId: String? = null
    var productCode: String? = null
    var rate: String? = null
    var quantity: String? = null
    /**
     * A missing price reads as 0.0, not null; both flags start false.
     */
    var price: Double = 0.0
    var iconUrl: String? = null
    var normal: Boolean = false
    var isCheck: Boolean = false
}
