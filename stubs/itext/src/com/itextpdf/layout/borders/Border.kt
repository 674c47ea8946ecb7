// Stand-in for iText's Border (only Border.NO_BORDER, which QuotationScreen calls); not iText.
package com.itextpdf.layout.borders

class Border private constructor() {
    companion object {
        /**
         * Unlike iText, not null.
         */
        @JvmField val NO_BORDER = Border()
    }
}
