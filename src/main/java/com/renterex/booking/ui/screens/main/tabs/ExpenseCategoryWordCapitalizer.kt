/*
 * Capitalizes a word's first letter, for example "rent" to "Rent"; empty input is returned
 * unchanged.
 */
package com.renterex.booking.ui.screens.main.tabs

internal object ExpenseCategoryWordCapitalizer : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return it.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase() else char.toString() }
    }
}
