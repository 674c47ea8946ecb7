/*
 * Builds the screen that creates a booking, or edits one, and sends it to the booking repository.
 * AddBookingScreen holds every field as a remembered MutableState and passes those same state
 * objects to loaders started in LaunchedEffect blocks. The loaders fill businesses, the catalog,
 * customer suggestions and, in edit mode, the existing booking, and the form reads those values
 * straight back. Add-on and material quantities are kept in two parallel maps keyed by item id: a
 * whole-number count and the raw text the user typed. This lets a quantity field show partial
 * input while the count keeps its last valid value. Submitting clears old messages, sets the
 * loading flag and runs submitAddBooking in a coroutine. If it reports a new id, the source
 * inquiry is marked converted and the screen navigates to that booking.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QueryBuilder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.AddonService
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.ServicePackage
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.InquiryRepository
import com.renterex.booking.ui.components.DSButton
import com.renterex.booking.ui.components.DSTextField
import com.renterex.booking.ui.theme.DSBlue
import com.renterex.booking.ui.theme.Purple500
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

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

/**
 * Thin accessors over MutableState. Reading .value through a getter during composition still
 * subscribes the calling composable, so any setter write recomposes it just as a direct .value
 * write would.
 */
private fun getPackagesQty(packagesQty: MutableState<Map<String, Int>>): Map<String, Int> = packagesQty.value

private fun setPackagesQty(packagesQty: MutableState<Map<String, Int>>, value: Map<String, Int>) { packagesQty.value = value }

private fun getPackagesQtyText(packagesQtyText: MutableState<Map<String, String>>): Map<String, String> = packagesQtyText.value

private fun setPackagesQtyText(packagesQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { packagesQtyText.value = value }

/**
 * These add-on accessors are internal rather than private, so other files in the module can read
 * and write the add-on maps too; the other accessors stay within this file.
 */
internal fun getSelectedAddons(selectedAddons: MutableState<Map<String, Int>>): Map<String, Int> = selectedAddons.value

internal fun setSelectedAddons(selectedAddons: MutableState<Map<String, Int>>, value: Map<String, Int>) { selectedAddons.value = value }

internal fun getSelectedAddonsQtyText(selectedAddonsQtyText: MutableState<Map<String, String>>): Map<String, String> = selectedAddonsQtyText.value

internal fun setSelectedAddonsQtyText(selectedAddonsQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { selectedAddonsQtyText.value = value }

private fun getSelectedMaterials(selectedMaterials: MutableState<Map<String, Int>>): Map<String, Int> = selectedMaterials.value

private fun setSelectedMaterials(selectedMaterials: MutableState<Map<String, Int>>, value: Map<String, Int>) { selectedMaterials.value = value }

private fun getSelectedMaterialsQtyText(selectedMaterialsQtyText: MutableState<Map<String, String>>): Map<String, String> = selectedMaterialsQtyText.value

private fun setSelectedMaterialsQtyText(selectedMaterialsQtyText: MutableState<Map<String, String>>, value: Map<String, String>) { selectedMaterialsQtyText.value = value }

/**
 * The loading flags are read during composition to decide whether to show the "Loading..." text
 * above each catalog section.
 */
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

/**
 * Same name as the material3 dialog, but a different parameter list. The call inside uses
 * onDismissRequest and confirmButton, so it resolves to the library overload and does not recurse.
 */
@Composable
private fun DatePickerDialog(onDateSelected: (LocalDate) -> Unit, onDismiss: () -> Unit) {
    // No initial selection, so selectedDateMillis stays null until the user taps a day.
    val state = rememberDatePickerState()
    // When OK is pressed with nothing picked, the let block is skipped: no callback fires and the
    // dialog stays open. Only the caller closes it, after a date is delivered.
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
        // Integer division drops any part of a day. For example, 172,800,000 ms divided by
        // 86,400,000 gives epoch day 2; any value up to one millisecond short of the next day maps
        // to the same day.
        DatePicker(state = state)
    }
}


// A clickable, selectable chip that shows an icon above its label.
@Composable
private fun BookingTypeChip(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected chips use the brand blue with white content; unselected chips follow the theme's
    // surfaceVariant and onSurface pair.
    val bg = if (isSelected) DSBlue else MaterialTheme.colorScheme.surfaceVariant
    val fg = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface
    // The padding comes before clickable, so the 4dp horizontal gap between chips is not part of
    // the touch area.
    Surface(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .height(64.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(50),
        color = bg,
    ) {
        // The Column fills the chip and centres the icon circle and the label both ways.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 32dp circle behind the icon, tinted with the foreground colour at 15% alpha, so it
            // reads correctly on both the selected and the unselected background.
            Surface(
                modifier = Modifier.size(32.dp),
                shape = RoundedCornerShape(50),
                color = fg.copy(alpha = 0.15f)
            ) {
                // The icon comes from the label text, so the chip needs no separate icon
                // parameter.
                BookingTypeChipContent(label, fg)
            }
            Spacer(Modifier.height(4.dp))
            // The label is drawn under the icon circle, 4dp below it.
            Text(label, color = fg, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/**
 * Checks run in order and the first case-insensitive substring match wins. None of the status
 * labels passed in from this screen ("Full Day", "Half Day", "Evening") contains any keyword, so
 * each of those chips falls through to MoreHoriz.
 */
@Composable
private fun BookingTypeChipContent(label: String, color: Color) {
    // simple icons depending on label content
    val icon = when {
        label.contains("Personal", true) -> Icons.Filled.Person
        label.contains("Corporate", true) -> Icons.Filled.Handshake
        label.contains("Business", true) -> Icons.Filled.BusinessCenter
        label.contains("Astrology", true) -> Icons.Filled.DateRange
        else -> Icons.Filled.MoreHoriz
    }
    // fillMaxSize followed by wrapContentSize centres the 20dp icon inside the 32dp circle instead
    // of pinning it to a corner.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize()
    ) {
        androidx.compose.material3.Icon(
            imageVector = icon,
            contentDescription = label,
            tint = color,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * The first entry is the default status for a new booking (see bookingStatus below). The chips are
 * drawn in this order.
 */
private val bookingStatusOptions = listOf("Full Day", "Half Day", "Evening")
/**
 * Only the "Custom" entry reveals a free-text event name field below the dropdown.
 */
private val bookingEventTypeOptions =
    listOf("Wedding", "Engagement", "Reception", "Birthday", "Haldi", "Mehendi", "Corporate Event", "Custom")

// Add a booking, or edit one when bookingId is given; an inquiry's fields start the form filled
@Composable
fun AddBookingScreen(
    bookingId: String = "",
    onBackClick: () -> Unit,
    inquiryId: String? = null,
    customerName: String? = null,
    mobile: String? = null,
    businessId: String? = null,
    onViewBookingDetails: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Repositories sit inside remember, so each one is built once per screen entry rather than on
    // every recomposition.
    val bookingRepository = remember { BookingRepository(context) }
    val businessRepository = remember { BusinessRepository(context) }
    val inquiryRepository = remember { InquiryRepository(context) }
    // Any non-blank id switches the screen to edit mode. An empty or whitespace-only id means a
    // new booking.
    val isEditMode = bookingId.isNotBlank()

    val businesses = remember { mutableStateOf<List<Business>>(emptyList()) }
    // Starts true, so the business field shows "Loading businesses..." until the loader clears the
    // flag.
    val businessesLoading = remember { mutableStateOf(true) }
    // Holds the business's display name, not its id. The inquiry effect below also selects by
    // business_name after matching on id.
    val selectedBusiness = remember { mutableStateOf("") }
    val showBusinessDropdown = remember { mutableStateOf(false) }
    val packages = remember { mutableStateOf<List<ServicePackage>>(emptyList()) }
    val packagesLoading = remember { mutableStateOf(false) }
    val addons = remember { mutableStateOf<List<AddonService>>(emptyList()) }
    val addonsLoading = remember { mutableStateOf(false) }
    val materials = remember { mutableStateOf<List<MaterialItem>>(emptyList()) }
    val materialsLoading = remember { mutableStateOf(false) }
    // Selected package ids. A package counts as chosen when its id is in this list.
    val selectedPackages = remember { mutableStateOf<List<String>>(emptyList()) }
    // Add-on id to quantity. A key is present exactly when the add-on is checked, and its quantity
    // control is shown only then.
    val selectedAddons = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Raw quantity text per add-on id, kept beside the count so the field can hold input such as
    // an empty string that is not a valid count.
    val selectedAddonsQtyText = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val selectedMaterials = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    val selectedMaterialsQtyText = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val selectedEventTypeOption = remember { mutableStateOf("") }
    val customEventType = remember { mutableStateOf("") }
    val showEventTypeDropdown = remember { mutableStateOf(false) }
    // Defaults to "Full Day", the first status option.
    val bookingStatus = remember { mutableStateOf(bookingStatusOptions[0]) }
    val customerSearchQuery = remember { mutableStateOf("") }
    val allCustomers = remember { mutableStateOf<List<CustomerSuggestion>>(emptyList()) }
    val filteredCustomers = remember { mutableStateOf<List<CustomerSuggestion>>(emptyList()) }
    // Prefilled from the inquiry arguments. Because they sit inside remember, later changes to
    // those arguments do not reset what the user typed.
    val bookingPersonName = remember { mutableStateOf(customerName ?: "") }
    val surname = remember { mutableStateOf("") }
    val mobileNumber = remember { mutableStateOf(mobile ?: "") }
    val alternateMobile = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val specialRequirements = remember { mutableStateOf("") }
    // Holds the date as text, either typed freely or written by the picker in "dd MMM yyyy" form.
    val eventDate = remember { mutableStateOf("") }
    val showDatePicker = remember { mutableStateOf(false) }
    val finalAmount = remember { mutableStateOf("") }
    val discountAmount = remember { mutableStateOf("") }
    val advanceAmount = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    // errorMessage and successMessage are shown below the form whenever they are non-empty.
    val errorMessage = remember { mutableStateOf("") }
    val successMessage = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the screen enters composition. The loader receives
        // the effect's coroutine scope and is cancelled with it if the screen leaves.
        AddBookingBusinessesLoader(businessRepository, businesses, businessesLoading).invoke(this)
    }
    LaunchedEffect(Unit) {
        // A separate effect, so the catalog loads alongside the businesses instead of waiting for
        // them. Each section's loading flag and list are passed as a pair.
        AddBookingCatalogLoader(
            context, packagesLoading, packages, addonsLoading, addons, materialsLoading, materials
        ).invoke(this)
    }
    if (isEditMode) {
        // Keyed on bookingId, so a different id restarts the load. The effect exists only while in
        // edit mode.
        LaunchedEffect(bookingId) {
            // The loader receives the form's state objects, so anything it writes into them shows
            // up directly in the fields. The business list is among them, and it may or may not be
            // loaded yet when this runs.
            EditBookingFormLoader(
                bookingRepository, bookingId, bookingPersonName, surname, mobileNumber, alternateMobile, address,
                specialRequirements, finalAmount, discountAmount, advanceAmount, eventDate, bookingStatus,
                bookingEventTypeOptions, selectedEventTypeOption, customEventType, selectedBusiness, businesses,
                selectedPackages, selectedAddons, selectedMaterials, errorMessage
            ).invoke(this)
        }
    }
    // The inquiry's business is chosen once the businesses are loaded
    LaunchedEffect(businesses.value) {
        // The blank check means a business already chosen, by the user or by the edit loader, is
        // never overwritten. Because the effect reruns on each new business list, the match can
        // succeed on a later load.
        if (!businessId.isNullOrBlank() && selectedBusiness.value.isBlank()) {
            // If no business has the given id, find returns null and nothing is selected.
            businesses.value.find { it.id == businessId }?.let { setSelectedBusiness(selectedBusiness, it.business_name) }
        }
    }
    // Customers known from earlier bookings, for the search suggestions
    LaunchedEffect(Unit) {
        // Only successful results replace the suggestion list; a failed result leaves the previous
        // list in place. distinctBy keeps the first booking seen for each mobile number.
        bookingRepository.getBookings().collect { result ->
            result.onSuccess { list ->
                setAllCustomers(
                    allCustomers,
                    list.map { CustomerSuggestion(it.booking_person_name, it.mobile_number, it.address, "booking") }
                        .distinctBy { it.mobile }
                )
            }
        }
    }
    // Keyed on both the query and the customer list, so suggestions refresh when bookings arrive
    // after the user has already typed.
    LaunchedEffect(customerSearchQuery.value, allCustomers.value) {
        // The query is trimmed first. For example, " 98 " becomes "98" and matches any name
        // containing "98" (case ignored) or any mobile containing "98". Only the first 5 matches
        // are kept, and an empty query clears the list.
        val query = customerSearchQuery.value.trim()
        setFilteredCustomers(
            filteredCustomers,
            if (query.isEmpty()) emptyList()
            else getAllCustomers(allCustomers).filter { it.name.contains(query, ignoreCase = true) || it.mobile.contains(query) }.take(5)
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isEditMode) "Edit Booking" else "Add Booking") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The auto-mirrored arrow flips direction in right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // ── Business ──
            ExposedDropdownMenuBox(
                expanded = showBusinessDropdown.value,
                onExpandedChange = { setShowBusinessDropdown(showBusinessDropdown, it) }
            ) {
                // Read-only with a no-op onValueChange, so the field changes only through the
                // menu. menuAnchor positions the dropdown against this field.
                DSTextField(
                    value = selectedBusiness.value,
                    onValueChange = {},
                    label = "Business",
                    placeholder = if (businessesLoading.value) "Loading businesses..." else "Select business",
                    leadingIcon = Icons.Default.BusinessCenter,
                    trailingIcon = Icons.Default.ArrowDropDown,
                    onTrailingIconClick = { setShowBusinessDropdown(showBusinessDropdown, !showBusinessDropdown.value) },
                    readOnly = true,
                    modifier = Modifier.fillMaxWidth().menuAnchor().padding(bottom = 12.dp)
                )
                // Dismissing the menu only closes it; the current selection is kept.
                ExposedDropdownMenu(
                    expanded = showBusinessDropdown.value,
                    onDismissRequest = { setShowBusinessDropdown(showBusinessDropdown, false) }
                ) {
                    // One row per loaded business. Picking a row stores its name and closes the
                    // menu in the same click.
                    businesses.value.forEach { business ->
                        DropdownMenuItem(
                            text = { Text(business.business_name) },
                            onClick = {
                                setSelectedBusiness(selectedBusiness, business.business_name)
                                setShowBusinessDropdown(showBusinessDropdown, false)
                            }
                        )
                    }
                }
            }

            // ── Event name ──
            ExposedDropdownMenuBox(
                expanded = showEventTypeDropdown.value,
                onExpandedChange = { setShowEventTypeDropdown(showEventTypeDropdown, it) },
                content = BookingEventTypeDropdownContent(
                    selectedEventTypeOption, showEventTypeDropdown, bookingEventTypeOptions, customEventType
                )
            )
            // The custom name field appears only while "Custom" is selected. Its text stays in
            // customEventType when another option is chosen.
            if (selectedEventTypeOption.value == "Custom") {
                DSTextField(
                    value = customEventType.value,
                    onValueChange = BookingCustomEventTypeChange(customEventType),
                    label = "Custom Event Name",
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
                )
            }

            // ── Booking status ──
            Text("Booking Status", style = MaterialTheme.typography.titleSmall)
            // Each chip gets weight(1f), so the three status chips share the row width equally.
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // A chip shows as selected when its label equals the current status string
                // exactly.
                bookingStatusOptions.forEach { type ->
                    BookingTypeChip(
                        label = type,
                        isSelected = bookingStatus.value == type,
                        onClick = BookingTypeChipClick(type, bookingStatus),
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // ── Event date ──
            DSTextField(
                value = eventDate.value,
                onValueChange = { setEventDate(eventDate, it) },
                label = "Event Date",
                placeholder = "dd MMM yyyy",
                leadingIcon = Icons.Default.DateRange,
                trailingIcon = Icons.Default.CalendarToday,
                onTrailingIconClick = { setShowDatePicker(showDatePicker, true) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
            )

            // ── Customer ──
            DSTextField(
                value = customerSearchQuery.value,
                onValueChange = BookingCustomerSearchChange(customerSearchQuery),
                label = "Search Customer",
                placeholder = "Name or mobile",
                leadingIcon = Icons.Default.Search,
                modifier = Modifier.fillMaxWidth()
            )
            // Each suggestion is one clickable line showing the name and mobile. The click handler
            // receives the name, mobile, address, search query and suggestion states it works
            // with.
            getFilteredCustomers(filteredCustomers).forEach { suggestion ->
                Text(
                    "${suggestion.name} • ${suggestion.mobile}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = BookingCustomerSuggestionClick(
                                suggestion, bookingPersonName, mobileNumber, address, customerSearchQuery, filteredCustomers
                            )
                        )
                        .padding(12.dp)
                )
            }
            // Spacing between the suggestion list and the customer detail fields.
            Spacer(Modifier.height(12.dp))
            // Each field writes the user's raw text straight into its state, with no trimming or
            // validation here.
            BookingFormField("Customer Name", bookingPersonName)
            BookingFormField("Surname", surname)
            BookingFormField("Mobile Number", mobileNumber)
            BookingFormField("Alternate Mobile", alternateMobile)
            BookingFormField("Address", address)

            // ── Packages ──
            Text("Packages", style = MaterialTheme.typography.titleSmall)
            // The loading text appears above the section's entries and does not hide any already
            // loaded.
            if (getPackagesLoading(packagesLoading)) Text("Loading...")
            // One checkbox row per package, in the order the catalog loader supplied.
            packages.value.forEach { pkg ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Checked when the package id is in the selected list. Toggling is handled
                    // with the package and that list.
                    Checkbox(
                        checked = pkg.id in getSelectedPackages(selectedPackages),
                        onCheckedChange = BookingPackageCheckedChange(pkg, selectedPackages)
                    )
                    // Shows the package name and its base price in rupees.
                    Text("${pkg.package_name} - ₹${pkg.base_price}")
                }
            }

            // ── Add-ons ──
            Text("Add-ons", style = MaterialTheme.typography.titleSmall)
            // Same loading indicator rule as packages.
            if (getAddonsLoading(addonsLoading)) Text("Loading...")
            addons.value.forEach { addon ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The add-on counts as checked when its id is a key in the quantity map.
                    Checkbox(
                        checked = addon.id in getSelectedAddons(selectedAddons),
                        onCheckedChange = BookingAddonCheckedChange(addon, selectedAddons, selectedAddonsQtyText)
                    )
                    // weight(1f) lets the name take the leftover width, so the quantity control
                    // stays at the row's end.
                    Text("${addon.service_name} - ₹${addon.base_price}", modifier = Modifier.weight(1f))
                    // The control appears only for checked add-ons. Its text falls back to the
                    // count when no text entry exists for that id.
                    getSelectedAddons(selectedAddons)[addon.id]?.let { qty ->
                        QuantityControl(
                            qtyText = getSelectedAddonsQtyText(selectedAddonsQtyText)[addon.id] ?: qty.toString(),
                            onMinus = BookingAddonMinusClick(addon, selectedAddons, selectedAddonsQtyText),
                            onQtyChange = BookingAddonQtyChange(addon, selectedAddonsQtyText, selectedAddons),
                            onPlus = BookingAddonPlusClick(addon, selectedAddons, selectedAddonsQtyText)
                        )
                    }
                }
            }

            // ── Materials ──
            Text("Materials", style = MaterialTheme.typography.titleSmall)
            // Same loading indicator rule as packages and add-ons.
            if (getMaterialsLoading(materialsLoading)) Text("Loading...")
            materials.value.forEach { material ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Checking writes count 1 and text "1"; unchecking removes the id from both
                    // maps. This keeps the count map and the text map in step, and re-checking
                    // always restarts at 1.
                    Checkbox(
                        checked = material.id in getSelectedMaterials(selectedMaterials),
                        onCheckedChange = { checked ->
                            setSelectedMaterials(
                                selectedMaterials,
                                if (checked) getSelectedMaterials(selectedMaterials) + (material.id to 1)
                                else getSelectedMaterials(selectedMaterials) - material.id
                            )
                            setSelectedMaterialsQtyText(
                                selectedMaterialsQtyText,
                                if (checked) getSelectedMaterialsQtyText(selectedMaterialsQtyText) + (material.id to "1")
                                else getSelectedMaterialsQtyText(selectedMaterialsQtyText) - material.id
                            )
                        }
                    )
                    // Shows the material name with its unit in brackets.
                    Text("${material.material_name} (${material.unit})", modifier = Modifier.weight(1f))
                    // qty is the count captured at this composition. The minus and plus handlers
                    // step from this value.
                    getSelectedMaterials(selectedMaterials)[material.id]?.let { qty ->
                        fun setQty(newQty: Int) {
                            // Writes the new count and its text form together, so the field always
                            // shows exactly the count after a button press.
                            setSelectedMaterials(selectedMaterials, getSelectedMaterials(selectedMaterials) + (material.id to newQty))
                            setSelectedMaterialsQtyText(
                                selectedMaterialsQtyText,
                                getSelectedMaterialsQtyText(selectedMaterialsQtyText) + (material.id to newQty.toString())
                            )
                        }
                        // Text falls back to the count when no text entry exists for this
                        // material.
                        QuantityControl(
                            qtyText = getSelectedMaterialsQtyText(selectedMaterialsQtyText)[material.id] ?: qty.toString(),
                            onMinus = { if (qty > 1) setQty(qty - 1) },
                            onQtyChange = { newVal ->
                                val cleaned = newVal.filter { it.isDigit() }
                                setSelectedMaterialsQtyText(
                                    selectedMaterialsQtyText,
                                    getSelectedMaterialsQtyText(selectedMaterialsQtyText) + (material.id to cleaned)
                                )
                                cleaned.toIntOrNull()?.takeIf { it >= 1 }?.let {
                                    // Only text that parses to 1 or more updates the count. For
                                    // example, "1a2" is cleaned to "12" and sets 12. Empty text,
                                    // "0", or a value too large for Int (such as "99999999999",
                                    // where toIntOrNull gives null) changes only the shown text,
                                    // and the count keeps its last valid value.
                                    setSelectedMaterials(selectedMaterials, getSelectedMaterials(selectedMaterials) + (material.id to it))
                                }
                            },
                            onPlus = { setQty(qty + 1) }
                        )
                    }
                }
            }

            // ── Amounts ──
            Spacer(Modifier.height(12.dp))
            // The amount fields are free text like the customer fields. Any numeric parsing
            // happens outside this screen.
            BookingFormField("Final Amount", finalAmount)
            BookingFormField("Discount Amount", discountAmount)
            BookingFormField("Advance Amount", advanceAmount)
            // Special requirements sits with the amounts, directly above the messages and the
            // submit button.
            BookingFormField("Special Requirements", specialRequirements)

            // Error text uses the theme's error colour.
            if (errorMessage.value.isNotEmpty()) {
                Text(errorMessage.value, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(vertical = 8.dp))
            }
            if (successMessage.value.isNotEmpty()) {
                // Success text uses the brand blue.
                Text(successMessage.value, color = DSBlue, modifier = Modifier.padding(vertical = 8.dp))
            }
            // Both messages are cleared before the coroutine starts, so a result from an earlier
            // attempt never shows beside the new one. The button stays disabled while isLoading is
            // true.
            DSButton(
                text = if (isEditMode) "Update Booking" else "Create Booking",
                onClick = {
                    errorMessage.value = ""
                    successMessage.value = ""
                    setIsLoading(isLoading, true)
                    scope.launch {
                        // Captured by the callback lambda below. It stays null unless
                        // submitAddBooking calls that callback with an id.
                        var createdId: String? = null
                        // Receives every form state plus the back and message callbacks. The
                        // trailing lambda is the only way a new booking's id reaches this screen.
                        submitAddBooking(
                            isEditMode, bookingId, bookingRepository, businesses, selectedBusiness, errorMessage, isLoading,
                            selectedPackages, packages, selectedAddons, addons, selectedMaterials, materials,
                            selectedEventTypeOption, customEventType, bookingPersonName, surname, mobileNumber,
                            alternateMobile, address, eventDate, bookingStatus, specialRequirements, finalAmount,
                            discountAmount, advanceAmount, onBackClick, successMessage
                        ) { createdId = it }
                        // Conversion and navigation happen only when an id came back. collect
                        // suspends until the status update flow completes, so the inquiry is
                        // updated before navigation.
                        createdId?.let { id ->
                            // A booking created from an inquiry converts that inquiry
                            if (!inquiryId.isNullOrBlank()) inquiryRepository.updateInquiryStatusSimple(inquiryId, "converted").collect {}
                            // Navigation runs after the inquiry update, or straight away when
                            // there is no inquiry id.
                            onViewBookingDetails(id)
                        }
                    }
                },
                enabled = !isLoading.value,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // Declared after the Scaffold, so the dialog is shown over the whole screen.
    if (showDatePicker.value) {
        // The chosen day is formatted as "dd MMM yyyy" to match the field's placeholder. The month
        // abbreviation follows the device's default locale.
        DatePickerDialog(
            onDateSelected = {
                setEventDate(eventDate, it.format(DateTimeFormatter.ofPattern("dd MMM yyyy")))
                setShowDatePicker(showDatePicker, false)
            },
            onDismiss = { setShowDatePicker(showDatePicker, false) }
        )
    }
}

/**
 * Binds a labelled text field straight to a String state. Every keystroke replaces the value.
 */
@Composable
private fun BookingFormField(label: String, state: MutableState<String>) {
    DSTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = label,
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
    )
}

/**
 * Stateless: the caller owns both the shown text and the count. Each of the three callbacks
 * decides how its action changes them.
 */
@Composable
private fun QuantityControl(qtyText: String, onMinus: () -> Unit, onQtyChange: (String) -> Unit, onPlus: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onMinus) { Text("-") }
        // The number keyboard is only a hint; pasted text can still contain other characters,
        // which is why the material handler keeps only digits.
        OutlinedTextField(
            value = qtyText,
            onValueChange = onQtyChange,
            modifier = Modifier.size(width = 64.dp, height = 56.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        // Plus has no upper bound; any limit is left to the caller's handler.
        TextButton(onClick = onPlus) { Text("+") }
    }
}
