// Stand-in for iText's Color and ColorConstants (only what QuotationScreen calls); not iText.
package com.itextpdf.kernel.colors

/** An RGB colour, components 0..1. */
class Color(val r: Float, val g: Float, val b: Float)

object ColorConstants {
    @JvmField val BLACK = Color(0f, 0f, 0f)
    @JvmField val WHITE = Color(1f, 1f, 1f)
    @JvmField val BLUE = Color(0f, 0f, 1f)
    @JvmField val LIGHT_GRAY = Color(0.75f, 0.75f, 0.75f)
}
