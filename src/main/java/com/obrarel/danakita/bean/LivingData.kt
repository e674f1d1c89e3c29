/*
 * Mutable pair of a float value, defaulting to zero, with an optional label.
 */
package com.obrarel.danakita.bean

data class LivingData(
    var value: Float = 0.0f,
    var label: String?
)
