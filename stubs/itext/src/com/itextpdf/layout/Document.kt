// Stand-in for iText's Document (only what QuotationScreen calls); not iText. It lays paragraphs and tables out
// top-down in text lines on A4 pages, starting a new page when one is full, and writes the PDF with pdfbox-android.
package com.itextpdf.layout

import android.content.Context
import com.itextpdf.kernel.colors.Color
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.layout.element.Cell
import com.itextpdf.layout.element.Paragraph
import com.itextpdf.layout.element.Table
import com.itextpdf.layout.properties.TextAlignment
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.IOException

class Document(private val pdf: PdfDocument) {
    private val margin = 36f
    private val pageSize = PDRectangle.A4
    private val contentWidth = pageSize.width - 2 * margin
    private val doc: PDDocument
    private lateinit var stream: PDPageContentStream
    private var y = 0f

    init {
        initFonts()
        // Missing font metrics surface as an Error from class init; callers catch Exception
        runCatching { PDType1Font.HELVETICA }.onFailure { throw IOException("PDF fonts unavailable: $it") }
        doc = PDDocument()
        newPage()
    }

    fun add(paragraph: Paragraph): Document {
        y -= paragraph.spaceBefore
        for (line in lines(paragraph, contentWidth)) {
            val height = paragraph.size * 1.2f
            if (y - height < margin) newPage()
            drawLine(line, paragraph, margin, contentWidth, y)
            y -= height
        }
        y -= paragraph.spaceAfter
        return this
    }

    fun add(table: Table): Document {
        val width = if (table.tableWidth.isPercent) contentWidth * table.tableWidth.value / 100f
            else minOf(table.tableWidth.value, contentWidth)
        val total = table.columnWidths.sum()
        val columns = table.columnWidths.map { it / total * width }
        for (row in table.headerCells.chunked(columns.size) + table.cells.chunked(columns.size)) {
            val height = row.mapIndexed { i, cell -> cellHeight(cell, columns[i]) }.maxOrNull() ?: 0f
            if (y - height < margin) newPage()
            var x = margin
            row.forEachIndexed { i, cell ->
                drawCell(cell, x, columns[i], height)
                x += columns[i]
            }
            y -= height
        }
        y -= table.spaceAfter
        return this
    }

    /** Closes the document: the PDF is written to the PdfWriter's stream, which is closed. */
    fun close() {
        stream.close()
        pdf.writer.out.use { doc.save(it) }
        doc.close()
    }

    private fun newPage() {
        if (this::stream.isInitialized) stream.close()
        val page = PDPage(pageSize)
        doc.addPage(page)
        stream = PDPageContentStream(doc, page)
        y = pageSize.height - margin
    }

    private fun font(p: Paragraph): PDFont = if (p.isBold) PDType1Font.HELVETICA_BOLD else PDType1Font.HELVETICA

    private fun textWidth(text: String, font: PDFont, size: Float) = font.getStringWidth(text) / 1000f * size

    /** The paragraph's text in lines that fit [width]; characters the standard font cannot show are left out. */
    private fun lines(p: Paragraph, width: Float): List<String> {
        val font = font(p)
        val text = StringBuilder()
        val source = p.text.replace("₹", "Rs.")
        var i = 0
        while (i < source.length) {
            val ch = String(Character.toChars(source.codePointAt(i)))
            i += ch.length
            if (ch == "\n" || runCatching { font.encode(ch) }.isSuccess) text.append(ch)
        }
        val result = mutableListOf<String>()
        for (raw in text.split('\n')) {
            var line = ""
            for (word in raw.split(' ').filter { it.isNotEmpty() }) {
                val candidate = if (line.isEmpty()) word else "$line $word"
                if (line.isEmpty() || textWidth(candidate, font, p.size) <= width) line = candidate
                else { result += line; line = word }
            }
            result += line
        }
        return result
    }

    private fun drawLine(line: String, p: Paragraph, x: Float, width: Float, top: Float) {
        if (line.isEmpty()) return
        val font = font(p)
        val lineWidth = textWidth(line, font, p.size)
        val left = when (p.align) {
            TextAlignment.CENTER -> x + (width - lineWidth) / 2
            TextAlignment.RIGHT -> x + width - lineWidth
            TextAlignment.LEFT -> x
        }
        stream.beginText()
        stream.setFont(font, p.size)
        setFill(p.color)
        stream.newLineAtOffset(left, top - p.size)
        stream.showText(line)
        stream.endText()
    }

    private fun cellHeight(cell: Cell, width: Float): Float =
        2 * cell.inset + cell.paragraphs.sumOf { p ->
            (p.spaceBefore + lines(p, width - 2 * cell.inset).size * p.size * 1.2f + p.spaceAfter).toDouble()
        }.toFloat()

    private fun drawCell(cell: Cell, x: Float, width: Float, height: Float) {
        cell.background?.let {
            setFill(it)
            stream.addRect(x, y - height, width, height)
            stream.fill()
        }
        if (cell.hasBorder) {
            stream.setStrokingColor(0f, 0f, 0f)
            stream.setLineWidth(0.5f)
            stream.addRect(x, y - height, width, height)
            stream.stroke()
        }
        var top = y - cell.inset
        for (p in cell.paragraphs) {
            top -= p.spaceBefore
            for (line in lines(p, width - 2 * cell.inset)) {
                drawLine(line, p, x + cell.inset, width - 2 * cell.inset, top)
                top -= p.size * 1.2f
            }
            top -= p.spaceAfter
        }
    }

    private fun setFill(color: Color) = stream.setNonStrokingColor(color.r, color.g, color.b)

    /**
     * pdfbox-android reads its font metrics from the app's assets once PDFBoxResourceLoader.init(context) ran,
     * and otherwise from the class path. The callers pass no Context, so the running application is taken;
     * the loader is initialised only when the assets really hold the metrics (they do in an APK).
     */
    private fun initFonts() {
        if (PDFBoxResourceLoader.isReady()) return
        val app = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull() ?: return
        val inAssets = runCatching { app.assets.open("com/tom_roush/pdfbox/resources/afm/Helvetica.afm").close() }.isSuccess
        if (inAssets) PDFBoxResourceLoader.init(app)
    }
}
