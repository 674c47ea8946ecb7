/*
 * Loads one booking through the repository and copies its data into the edit form's Compose state
 * holders, as a suspend function value that takes a CoroutineScope. Every result the repository
 * flow emits is handled in turn. On success the form fields are overwritten, and dates, status
 * codes, event types and JSON selection strings are converted into the form's own representation.
 * On failure only errorMessage is set. The scope argument is never read, and a later emission
 * overwrites the values written by an earlier one.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.runtime.MutableState
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.repository.BookingRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Holds the form's MutableState objects and writes into them; eventTypeOptions and businesses are
 * only read, so the caller must fill them before invoking for matching to work.
 */
internal class EditBookingFormLoader(
    private val bookingRepository: BookingRepository,
    private val bookingId: String,
    private val bookingPersonName: MutableState<String>,
    private val surname: MutableState<String>,
    private val mobileNumber: MutableState<String>,
    private val alternateMobile: MutableState<String>,
    private val address: MutableState<String>,
    private val specialRequirements: MutableState<String>,
    private val finalAmount: MutableState<String>,
    private val discountAmount: MutableState<String>,
    private val advanceAmount: MutableState<String>,
    private val eventDate: MutableState<String>,
    private val bookingStatus: MutableState<String>,
    private val eventTypeOptions: List<String>,
    private val selectedEventTypeOption: MutableState<String>,
    private val customEventType: MutableState<String>,
    private val selectedBusiness: MutableState<String>,
    private val businesses: MutableState<List<Business>>,
    private val selectedPackages: MutableState<List<String>>,
    private val selectedAddons: MutableState<Map<String, Int>>,
    private val selectedMaterials: MutableState<Map<String, Int>>,
    private val errorMessage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the booking flow completes, running the success or failure branch for each
     * emitted Result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        bookingRepository.getBookingDetails(bookingId).collect { result ->
            result.onSuccess { bookingResponse ->
                // Pre-fill form with existing booking data
                bookingPersonName.value = bookingResponse.booking_person_name
                // Nullable optional fields become empty strings so the form fields never receive
                // null.
                surname.value = bookingResponse.surname ?: ""
                mobileNumber.value = bookingResponse.mobile_number
                alternateMobile.value = bookingResponse.alternate_mobile ?: ""
                address.value = bookingResponse.address
                specialRequirements.value = bookingResponse.special_requirements ?: ""
                finalAmount.value = bookingResponse.final_amount.toString()
                discountAmount.value = bookingResponse.discount_amount.toString()
                // The three amounts are stored as text via toString, in whatever numeric form the
                // response holds them.
                advanceAmount.value = bookingResponse.advance_amount.toString()

                // Convert event date back to dd MMM yyyy format
                try {
                    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val outputFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
                    // For example, "2024-03-05" becomes "05 Mar 2024"; the month abbreviation
                    // follows the default locale because no locale is given to the formatter.
                    val date = LocalDate.parse(bookingResponse.event_date, inputFormatter)
                    eventDate.value = date.format(outputFormatter)
                } catch (e: Exception) {
                    // Any string that does not match yyyy-MM-dd makes parse throw, so the raw API
                    // value is shown unchanged instead of clearing the field.
                    eventDate.value = bookingResponse.event_date
                }

                // Unknown status codes fall back to "Full Day", so the status field is always one
                // of three labels.
                bookingStatus.value = when (bookingResponse.booking_status) {
                    "full_day" -> "Full Day"
                    "half_day" -> "Half Day"
                    "evening" -> "Evening"
                    else -> "Full Day"
                }

                // Pre-fill event type
                println("DEBUG: Edit booking event_type from API: '${bookingResponse.event_type}'")
                // A null or blank event type leaves both the selected option and the custom text
                // as they were.
                bookingResponse.event_type?.let { eventType ->
                    if (eventType.trim().isNotBlank()) {
                        // Matching ignores case and surrounding spaces, so " wedding " selects an
                        // option spelled "Wedding" and stores the option's own spelling.
                        val matchedOption = eventTypeOptions.find { it.equals(eventType.trim(), ignoreCase = true) }
                        if (matchedOption != null) {
                            selectedEventTypeOption.value = matchedOption
                            customEventType.value = ""
                        } else {
                            // Unmatched values go into the custom field, trimmed, with "Custom"
                            // chosen as the option.
                            selectedEventTypeOption.value = "Custom"
                            customEventType.value = eventType.trim()
                        }
                    }
                }

                // The business is stored by name only, not as a Business object.
                selectedBusiness.value = bookingResponse.business_name
                // The matching business is looked up but not used
                businesses.value.find { it.business_name == bookingResponse.business_name }?.let {
                }

                // Pre-fill packages, addons, materials from JSON strings
                bookingResponse.selected_packages?.let { packagesJson ->
                    try {
                        // Each selection block parses independently; if one JSON string fails, the
                        // others still load and this state keeps its previous value.
                        val gson = Gson()
                        val packagesList: List<Map<String, Any>> =
                            gson.fromJson(packagesJson, BookingPackagesType().type)
                        // Only each package object's id is kept, in the parsed order, turned into
                        // text with toString.
                        selectedPackages.value = packagesList.map { it["id"].toString() }
                        println("DEBUG: Loaded ${selectedPackages.value.size} packages for edit: ${selectedPackages.value}")
                    } catch (e: Exception) {
                        println("DEBUG: Failed to parse packages JSON: ${e.message}")
                    }
                }

                bookingResponse.selected_addons?.let { addonsJson ->
                    try {
                        val gson = Gson()
                        val addonsList: List<Map<String, Any>> =
                            gson.fromJson(addonsJson, BookingAddonsType().type)
                        // associate keeps the last quantity when the same id appears twice.
                        selectedAddons.value = addonsList.associate {
                            val id = it["id"].toString()
                            // Gson reads untyped JSON numbers as Double, so 2 arrives as 2.0 and
                            // becomes 2, and toInt truncates 2.7 to 2. The string "3" becomes 3,
                            // while a non-numeric string or a missing quantity becomes 1.
                            val quantity = when (val qty = it["quantity"]) {
                                is Double -> qty.toInt()
                                is Int -> qty
                                is String -> qty.toIntOrNull() ?: 1
                                else -> 1
                            }
                            id to quantity
                        }
                        println("DEBUG: Loaded ${selectedAddons.value.size} addons for edit: ${selectedAddons.value}")
                    } catch (e: Exception) {
                        println("DEBUG: Failed to parse addons JSON: ${e.message}")
                    }
                }

                bookingResponse.selected_materials?.let { materialsJson ->
                    try {
                        val gson = Gson()
                        val materialsList: List<Map<String, Any>> =
                            gson.fromJson(materialsJson, BookingMaterialsType().type)
                        // Materials follow the same id and quantity rules as addons, so both maps
                        // default unknown quantities to 1.
                        selectedMaterials.value = materialsList.associate {
                            val id = it["id"].toString()
                            val quantity = when (val qty = it["quantity"]) {
                                is Double -> qty.toInt()
                                is Int -> qty
                                is String -> qty.toIntOrNull() ?: 1
                                else -> 1
                            }
                            id to quantity
                        }
                        println("DEBUG: Loaded ${selectedMaterials.value.size} materials for edit: ${selectedMaterials.value}")
                    } catch (e: Exception) {
                        println("DEBUG: Failed to parse materials JSON: ${e.message}")
                    }
                }
            }.onFailure { exception ->
                errorMessage.value = "Failed to load booking: ${exception.message}"
            }
        }
    }
}
