// Stand-in for iText's TextAlignment and UnitValue (only what QuotationScreen calls); not iText.
package com.itextpdf.layout.properties

/**
 * Lacks iText's JUSTIFIED values.
 */
enum class TextAlignment { LEFT, CENTER, RIGHT }

/** A width: a percentage of the available width, or points. */
class UnitValue(val isPercent: Boolean, val value: Float) {
    companion object {
        @JvmStatic fun createPercentValue(value: Float) = UnitValue(true, value)
    }
}
