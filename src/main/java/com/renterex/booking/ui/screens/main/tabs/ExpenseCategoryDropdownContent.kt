package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Category
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.renterex.booking.ui.components.DSTextField

// Content of the category dropdown box: read-only text field anchor plus the menu itself
@OptIn(ExperimentalMaterial3Api::class)
internal fun ExpenseCategoryDropdownContent(category: MutableState<String>, showCategoryDropdown: MutableState<Boolean>, categories: List<String>): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    DSTextField(
        value = category.value, 
        onValueChange = ReadOnlyExpenseCategoryChange, 
        label = "Category *", 
        modifier = Modifier.fillMaxWidth().menuAnchor(), 
        placeholder = "Select category", 
        leadingIcon = Icons.Default.Category, 
        trailingIcon = Icons.Default.ArrowDropDown, 
        readOnly = true
    )
    ExposedDropdownMenu(
        expanded = showCategoryDropdown.value, 
        onDismissRequest = remember { ExpenseCategoryDropdownDismiss(showCategoryDropdown) }, 
        content = ExpenseCategoryMenuItems(categories, category, showCategoryDropdown)
    )
}
