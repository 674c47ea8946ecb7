/*
 * Reads and writes the add-booking form's fields, each kept in a Compose MutableState that the
 * caller creates and passes in, so these functions hold no state of their own. Each getter returns
 * the holder's current value. Each setter replaces that value, which lets Compose snapshot readers
 * observe the change. Each field has its own holder, and no function here updates one field from
 * another. Keeping related holders consistent, such as a full list and its filtered view, is left
 * to the caller.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.AddonService
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.ServicePackage

/**
 * Each dropdown has its own boolean flag, so opening one dropdown does not close the others.
 */
private fun getShowBookingStatusDropdown(showBookingStatusDropdownState: MutableState<Boolean>): Boolean = showBookingStatusDropdownState.value
private fun setShowBookingStatusDropdown(showBookingStatusDropdownState: MutableState<Boolean>, value: Boolean) { showBookingStatusDropdownState.value = value }
private fun getIsLoading(isLoadingState: MutableState<Boolean>): Boolean = isLoadingState.value
fun setIsLoading(isLoadingState: MutableState<Boolean>, value: Boolean) { isLoadingState.value = value }
/**
 * The message holders are nullable, so passing null to the setter stores "no message" and leaves
 * no empty string behind.
 */
private fun getErrorMessage(errorMessageState: MutableState<String?>): String? = errorMessageState.value
fun setErrorMessage(errorMessageState: MutableState<String?>, value: String?) { errorMessageState.value = value }
private fun getSuccessMessage(successMessageState: MutableState<String?>): String? = successMessageState.value
fun setSuccessMessage(successMessageState: MutableState<String?>, value: String?) { successMessageState.value = value }

// Customer state functions
private fun getCustomerSearchQuery(customerSearchQueryState: MutableState<String>): String = customerSearchQueryState.value
/**
 * The search query is stored exactly as given; no filtering is run here when it changes.
 */
fun setCustomerSearchQuery(customerSearchQueryState: MutableState<String>, value: String) { customerSearchQueryState.value = value }
/**
 * The full customer list and the filtered list are separate holders. Calling setAllCustomers
 * leaves the filtered list unchanged until setFilteredCustomers is called with the matching
 * subset.
 */
fun getAllCustomers(allCustomersState: MutableState<List<CustomerSuggestion>>): List<CustomerSuggestion> = allCustomersState.value
fun setAllCustomers(allCustomersState: MutableState<List<CustomerSuggestion>>, value: List<CustomerSuggestion>) { allCustomersState.value = value }
fun getFilteredCustomers(filteredCustomersState: MutableState<List<CustomerSuggestion>>): List<CustomerSuggestion> = filteredCustomersState.value
fun setFilteredCustomers(filteredCustomersState: MutableState<List<CustomerSuggestion>>, value: List<CustomerSuggestion>) { filteredCustomersState.value = value }
private fun getCustomersLoading(customersLoadingState: MutableState<Boolean>): Boolean = customersLoadingState.value
fun setCustomersLoading(customersLoadingState: MutableState<Boolean>, value: Boolean) { customersLoadingState.value = value }

/**
 * The selected business is kept as a plain String, separate from the Business list held further
 * down. Nothing here checks that the string matches any loaded business.
 */
fun getSelectedBusiness(selectedBusinessState: MutableState<String>): String = selectedBusinessState.value
fun setSelectedBusiness(selectedBusinessState: MutableState<String>, value: String) { selectedBusinessState.value = value }
fun getEventDate(eventDateState: MutableState<String>): String = eventDateState.value
fun setEventDate(eventDateState: MutableState<String>, value: String) { eventDateState.value = value }
/**
 * The chosen event-type option and the custom event type are stored independently, and nothing
 * here picks which one applies. Setting one never clears the other.
 */
fun getSelectedEventTypeOption(selectedEventTypeOptionState: MutableState<String>): String = selectedEventTypeOptionState.value
fun setSelectedEventTypeOption(selectedEventTypeOptionState: MutableState<String>, value: String) { selectedEventTypeOptionState.value = value }
fun getCustomEventType(customEventTypeState: MutableState<String>): String = customEventTypeState.value
fun setCustomEventType(customEventTypeState: MutableState<String>, value: String) { customEventTypeState.value = value }
fun getShowEventTypeDropdown(showEventTypeDropdownState: MutableState<Boolean>): Boolean = showEventTypeDropdownState.value
fun setShowEventTypeDropdown(showEventTypeDropdownState: MutableState<Boolean>, value: Boolean) { showEventTypeDropdownState.value = value }
/**
 * These booking and contact fields are stored as plain strings with no trimming or format checks.
 * For example, a mobile number typed as " 98 " is kept with its spaces.
 */
fun getBookingStatus(bookingStatusState: MutableState<String>): String = bookingStatusState.value
fun setBookingStatus(bookingStatusState: MutableState<String>, value: String) { bookingStatusState.value = value }
fun getBookingPersonName(bookingPersonNameState: MutableState<String>): String = bookingPersonNameState.value
fun setBookingPersonName(bookingPersonNameState: MutableState<String>, value: String) { bookingPersonNameState.value = value }
fun getSurname(surnameState: MutableState<String>): String = surnameState.value
fun setSurname(surnameState: MutableState<String>, value: String) { surnameState.value = value }
fun getMobileNumber(mobileNumberState: MutableState<String>): String = mobileNumberState.value
fun setMobileNumber(mobileNumberState: MutableState<String>, value: String) { mobileNumberState.value = value }
fun getAlternateMobile(alternateMobileState: MutableState<String>): String = alternateMobileState.value
fun setAlternateMobile(alternateMobileState: MutableState<String>, value: String) { alternateMobileState.value = value }
fun getAddress(addressState: MutableState<String>): String = addressState.value
fun setAddress(addressState: MutableState<String>, value: String) { addressState.value = value }
fun getSpecialRequirements(specialRequirementsState: MutableState<String>): String = specialRequirementsState.value
fun setSpecialRequirements(specialRequirementsState: MutableState<String>, value: String) { specialRequirementsState.value = value }
/**
 * The amounts are held as raw text rather than numbers, so no parsing or arithmetic happens here.
 * Empty or non-numeric input such as "" or "12a" is stored unchanged, and nothing derives the
 * final amount from the discount or the advance.
 */
fun getFinalAmount(finalAmountState: MutableState<String>): String = finalAmountState.value
fun setFinalAmount(finalAmountState: MutableState<String>, value: String) { finalAmountState.value = value }
fun getDiscountAmount(discountAmountState: MutableState<String>): String = discountAmountState.value
fun setDiscountAmount(discountAmountState: MutableState<String>, value: String) { discountAmountState.value = value }
fun getAdvanceAmount(advanceAmountState: MutableState<String>): String = advanceAmountState.value
fun setAdvanceAmount(advanceAmountState: MutableState<String>, value: String) { advanceAmountState.value = value }

@Suppress("unused")
private fun getAllAddressCitySuggestions(allAddressCitySuggestionsState: MutableState<List<String>>): List<String> = allAddressCitySuggestionsState.value
/**
 * As with customers, the full city suggestion list and the filtered list live in separate holders.
 * Replacing the full list does not refilter it.
 */
fun setAllAddressCitySuggestions(allAddressCitySuggestionsState: MutableState<List<String>>, value: List<String>) { allAddressCitySuggestionsState.value = value }
fun getFilteredAddressCitySuggestions(filteredAddressCitySuggestionsState: MutableState<List<String>>): List<String> = filteredAddressCitySuggestionsState.value
/**
 * This setter is private, so code in other files can read the filtered city suggestions through
 * these functions but cannot write them this way.
 */
private fun setFilteredAddressCitySuggestions(filteredAddressCitySuggestionsState: MutableState<List<String>>, value: List<String>) { filteredAddressCitySuggestionsState.value = value }
/**
 * This flag controls whether suggestions are shown, independently of whether the filtered list is
 * empty. Showing an empty list is therefore possible if the caller sets it so.
 */
fun getShowAddressCitySuggestions(showAddressCitySuggestionsState: MutableState<Boolean>): Boolean = showAddressCitySuggestionsState.value
fun setShowAddressCitySuggestions(showAddressCitySuggestionsState: MutableState<Boolean>, value: Boolean) { showAddressCitySuggestionsState.value = value }
private fun getShowDatePicker(showDatePickerState: MutableState<Boolean>): Boolean = showDatePickerState.value
fun setShowDatePicker(showDatePickerState: MutableState<Boolean>, value: Boolean) { showDatePickerState.value = value }
fun getShowBusinessDropdown(showBusinessDropdownState: MutableState<Boolean>): Boolean = showBusinessDropdownState.value
fun setShowBusinessDropdown(showBusinessDropdownState: MutableState<Boolean>, value: Boolean) { showBusinessDropdownState.value = value }
/**
 * A list setter stores the given list by reference. To signal a change, pass a new list instead of
 * mutating one that is already held.
 */
fun getBusinesses(businessesState: MutableState<List<Business>>): List<Business> = businessesState.value
fun setBusinesses(businessesState: MutableState<List<Business>>, value: List<Business>) { businessesState.value = value }
/**
 * Businesses have their own loading flag, separate from isLoading and customersLoading, so one
 * fetch finishing does not clear another's flag.
 */
fun getBusinessesLoading(businessesLoadingState: MutableState<Boolean>): Boolean = businessesLoadingState.value
fun setBusinessesLoading(businessesLoadingState: MutableState<Boolean>, value: Boolean) { businessesLoadingState.value = value }
/**
 * The loaded packages, addons and materials are kept apart from the selections below, so replacing
 * a catalog list leaves earlier selections in place.
 */
fun getPackages(packagesState: MutableState<List<ServicePackage>>): List<ServicePackage> = packagesState.value
fun setPackages(packagesState: MutableState<List<ServicePackage>>, value: List<ServicePackage>) { packagesState.value = value }
fun getAddons(addonsState: MutableState<List<AddonService>>): List<AddonService> = addonsState.value
fun setAddons(addonsState: MutableState<List<AddonService>>, value: List<AddonService>) { addonsState.value = value }
fun getMaterials(materialsState: MutableState<List<MaterialItem>>): List<MaterialItem> = materialsState.value
fun setMaterials(materialsState: MutableState<List<MaterialItem>>, value: List<MaterialItem>) { materialsState.value = value }
/**
 * The selections are lists of strings, not catalog objects, and nothing checks them against the
 * loaded packages or addons. Duplicates are stored as given.
 */
fun getSelectedPackages(selectedPackagesState: MutableState<List<String>>): List<String> = selectedPackagesState.value
/**
 * The internal setter limits writes to selected packages through this function to code in the same
 * module.
 */
internal fun setSelectedPackages(selectedPackagesState: MutableState<List<String>>, value: List<String>) { selectedPackagesState.value = value }
private fun getSelectedAddons(selectedAddonsState: MutableState<List<String>>): List<String> = selectedAddonsState.value
fun setSelectedAddons(selectedAddonsState: MutableState<List<String>>, value: List<String>) { selectedAddonsState.value = value }
private fun getShowPaymentModeDropdown(showPaymentModeDropdownState: MutableState<Boolean>): Boolean = showPaymentModeDropdownState.value
/**
 * The payment-mode dropdown flag can be written from other files, but its getter here is private.
 */
fun setShowPaymentModeDropdown(showPaymentModeDropdownState: MutableState<Boolean>, value: Boolean) { showPaymentModeDropdownState.value = value }
