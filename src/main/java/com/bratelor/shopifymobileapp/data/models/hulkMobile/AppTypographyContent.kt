package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Font settings of a kind of text. fontName "custom" means the font file fileName.
 */
data class AppTypographyContent(
    val fontName: String? = null,
    val fileName: String? = null,
    val weight: String? = null,
    val size: String? = null,
    val fontSize: String? = null,
    val color: String? = null,
    val textColor: String? = null,
    val bgColor: String? = null
)
