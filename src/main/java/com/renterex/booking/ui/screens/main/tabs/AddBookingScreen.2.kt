package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.QueryBuilder
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import java.time.LocalDate

private val ServPurple      = Purple500
private val ServSage        = Color(0xFF1E7A56)
private val ServSageBg      = Color(0xFFE6F5EF)
private val ServSageTxt     = Color(0xFF0F5F40)
private val ServPurpleBg    = Color(0xFFEDE7F6)
private val ServPurpleTxt   = Color(0xFF4A198C)

// ── Amber palette for stage cards ───────────────────────────────────────────
private val StageAmber    = Color(0xFFF59E0B)
private val StageAmberDk  = Color(0xFFD97706)
private val StageAmberBg  = Color(0xFFFEF3C7)
private val DashPurple = Purple500
private data class QuickActionItem(val icon: ImageVector, val label: String, val onClick: () -> Unit)

private data class FestivalItem(val emoji: String, val name: String, val dateShort: String)

private val festivalList = listOf(
    FestivalItem("🎊", "Holi", "2 Mar"),
    FestivalItem("🪔", "Diwali", "25 Oct"),
    FestivalItem("🏏", "IPL", "Mar–May"),
    FestivalItem("🎓", "Convocation", "Mar–Apr"),
    FestivalItem("💲", "Tax Day", "15 Mar"),
    FestivalItem("🏆", "Awards", "Varies"),
)

private data class CatItem(val name: String, val value: String)

private val sourceOptions = listOf("IG", "FB", "WA", "Google", "Other")
private val ampmOptions = listOf("AM", "PM")
private val statusOptions = listOf("Pending", "Confirmed", "In Progress")

private fun getPackagesQty(packagesQty: MutableState<Map<String, Int>>): Map<String, Int> = packagesQty.value

private fun setPackagesQty(packagesQty: MutableState<Map<String, Int>>, value: Map<String, Int>) { packagesQty.value = value }

private fun getPackagesQtyText(packagesQtyText: MutableState<Map<String, String>>): Map<String, String> = packagesQtyText.value

private fun setPackagesQtyText(packagesQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { packagesQtyText.value = value }

private fun getSelectedPackages(selectedPackages: MutableState<List<String>>): List<String> = selectedPackages.value

private fun setSelectedPackages(selectedPackages: MutableState<List<String>>, value: List<String>) { selectedPackages.value = value }

private fun getSelectedAddons(selectedAddons: MutableState<Map<String, Int>>): Map<String, Int> = selectedAddons.value

private fun setSelectedAddons(selectedAddons: MutableState<Map<String, Int>>, value: Map<String, Int>) { selectedAddons.value = value }

private fun getSelectedAddonsQtyText(selectedAddonsQtyText: MutableState<Map<String, String>>): Map<String, String> = selectedAddonsQtyText.value

private fun setSelectedAddonsQtyText(selectedAddonsQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { selectedAddonsQtyText.value = value }

private fun getSelectedMaterials(selectedMaterials: MutableState<Map<String, Int>>): Map<String, Int> = selectedMaterials.value

private fun setSelectedMaterials(selectedMaterials: MutableState<Map<String, Int>>, value: Map<String, Int>) { selectedMaterials.value = value }

private fun getSelectedMaterialsQtyText(selectedMaterialsQtyText: MutableState<Map<String, String>>): Map<String, String> = selectedMaterialsQtyText.value

private fun setSelectedMaterialsQtyText(selectedMaterialsQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { selectedMaterialsQtyText.value = value }

private fun getPackagesLoading(packagesLoading: MutableState<Boolean>): Boolean = packagesLoading.value

private fun setPackagesLoading(packagesLoading: MutableState<Boolean>, value: Boolean) { packagesLoading.value = value }

private fun getAddonsLoading(addonsLoading: MutableState<Boolean>): Boolean = addonsLoading.value

private fun setAddonsLoading(addonsLoading: MutableState<Boolean>, value: Boolean) { addonsLoading.value = value }

private fun getMaterialsLoading(materialsLoading: MutableState<Boolean>): Boolean = materialsLoading.value

private fun setMaterialsLoading(materialsLoading: MutableState<Boolean>, value: Boolean) { materialsLoading.value = value }

@Composable
private fun getQuickActions(
    onNavigateToAddBooking: () -> Unit,
    onNavigateToBookings: () -> Unit,
    onNavigateToCalendar: () -> Unit,
    onNavigateToInquiries: () -> Unit,
    onNavigateToReports: () -> Unit
): List<QuickActionItem> = listOf(
    QuickActionItem(Icons.Filled.Add, "Add Booking", onNavigateToAddBooking),
    QuickActionItem(Icons.Filled.List, "Bookings", onNavigateToBookings),
    QuickActionItem(Icons.Filled.CalendarToday, "Calendar", onNavigateToCalendar),
    QuickActionItem(Icons.Filled.QueryBuilder, "Inquiries", onNavigateToInquiries),
    QuickActionItem(Icons.Filled.Assignment, "Reports", onNavigateToReports),
)

@Composable
private fun DatePickerDialog(onDateSelected: (LocalDate) -> Unit, onDismiss: () -> Unit) {
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                // The picker reports UTC midnight in millis; convert to a day count
                state.selectedDateMillis?.let { millis ->
                    onDateSelected(
                        LocalDate.ofEpochDay(millis / (24 * 60 * 60 * 1000))
                    )
                }
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    ) {
        DatePicker(state = state)
    }
}
