package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Items of the category dropdown menu: picking one stores it and closes the menu
internal fun ExpenseCategoryMenuItems(categories: List<String>, category: MutableState<String>, showCategoryDropdown: MutableState<Boolean>): @Composable ColumnScope.() -> Unit = {
    categories.forEach { option ->
        DropdownMenuItem(
            text = { Text(option) },
            onClick = {
                category.value = option
                showCategoryDropdown.value = false
            }
        )
    }
}
