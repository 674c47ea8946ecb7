// Stand-in for iText's PdfDocument (only what QuotationScreen calls); not iText. The PDF is written by pdfbox-android.
package com.itextpdf.kernel.pdf

/**
 * Writes nothing, unlike iText.
 */
class PdfDocument(val writer: PdfWriter)
