// Stand-in for iText's Paragraph, Cell and Table (only what QuotationScreen calls); not iText. Document lays them out.
package com.itextpdf.layout.element

import com.itextpdf.kernel.colors.Color
import com.itextpdf.kernel.colors.ColorConstants
import com.itextpdf.layout.borders.Border
import com.itextpdf.layout.properties.TextAlignment
import com.itextpdf.layout.properties.UnitValue

class Paragraph(val text: String) {
    internal var size = 12f
    internal var isBold = false
    internal var align = TextAlignment.LEFT
    internal var color: Color = ColorConstants.BLACK
    internal var spaceBefore = 0f
    internal var spaceAfter = 0f

    fun setFontSize(size: Float) = apply { this.size = size }
    fun setBold() = apply { isBold = true }
    fun setTextAlignment(alignment: TextAlignment) = apply { align = alignment }
    fun setFontColor(color: Color) = apply { this.color = color }
    fun setMarginTop(margin: Float) = apply { spaceBefore = margin }
    fun setMarginBottom(margin: Float) = apply { spaceAfter = margin }
}

class Cell {
    internal val paragraphs = mutableListOf<Paragraph>()
    internal var background: Color? = null
    internal var hasBorder = true
    internal var inset = 2f

    fun add(paragraph: Paragraph) = apply { paragraphs += paragraph }
    fun setBackgroundColor(color: Color) = apply { background = color }
    /**
     * Keeps only whether the border is Border.NO_BORDER and ignores its width and colour, unlike
     * iText, which draws the border it is given.
     */
    fun setBorder(border: Border) = apply { hasBorder = border !== Border.NO_BORDER }
    fun setPadding(padding: Float) = apply { inset = padding }
}

class Table(val columnWidths: FloatArray) {
    internal val headerCells = mutableListOf<Cell>()
    internal val cells = mutableListOf<Cell>()
    internal var tableWidth: UnitValue = UnitValue.createPercentValue(100f)
    internal var spaceAfter = 0f

    fun setWidth(width: UnitValue) = apply { tableWidth = width }
    fun setMarginBottom(margin: Float) = apply { spaceAfter = margin }
    fun addHeaderCell(cell: Cell) = apply { headerCells += cell }
    fun addCell(cell: Cell) = apply { cells += cell }
}
