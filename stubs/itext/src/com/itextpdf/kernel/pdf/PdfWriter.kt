// Stand-in for iText's PdfWriter (only what QuotationScreen calls); not iText. The PDF is written by pdfbox-android.
package com.itextpdf.kernel.pdf

import java.io.OutputStream

class PdfWriter(val out: OutputStream)
