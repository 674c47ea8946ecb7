/*
 * Turns the add/edit booking form state into a booking request and sends it through
 * BookingRepository, writing the outcome back into the shared Compose states. The selected
 * business is resolved first, and the function stops early if it isn't found. Selected packages,
 * add-ons and materials are then serialised to JSON strings, and the event type and event date are
 * normalised. Edit mode with a booking id sends an update request and navigates back. Any other
 * case sends a create request and opens the new booking's details.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.renterex.booking.data.api.AddonService
import com.renterex.booking.data.api.Business
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.api.MaterialItem
import com.renterex.booking.data.api.ServicePackage
import com.renterex.booking.data.api.UpdateBookingRequest
import com.renterex.booking.data.repository.BookingRepository
import com.google.gson.Gson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The early return and both result branches set isLoading to false, and failures are reported
 * through errorMessage.
 */
internal suspend fun submitAddBooking(
    isEditMode: Boolean,
    bookingId: String?,
    bookingRepository: BookingRepository,
    businesses: androidx.compose.runtime.MutableState<List<Business>>,
    selectedBusiness: androidx.compose.runtime.MutableState<String>,
    errorMessage: androidx.compose.runtime.MutableState<String>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    selectedPackages: androidx.compose.runtime.MutableState<List<String>>,
    packages: androidx.compose.runtime.MutableState<List<ServicePackage>>,
    selectedAddons: androidx.compose.runtime.MutableState<Map<String, Int>>,
    addons: androidx.compose.runtime.MutableState<List<AddonService>>,
    selectedMaterials: androidx.compose.runtime.MutableState<Map<String, Int>>,
    materials: androidx.compose.runtime.MutableState<List<MaterialItem>>,
    selectedEventTypeOption: androidx.compose.runtime.MutableState<String>,
    customEventType: androidx.compose.runtime.MutableState<String>,
    bookingPersonName: androidx.compose.runtime.MutableState<String>,
    surname: androidx.compose.runtime.MutableState<String>,
    mobileNumber: androidx.compose.runtime.MutableState<String>,
    alternateMobile: androidx.compose.runtime.MutableState<String>,
    address: androidx.compose.runtime.MutableState<String>,
    eventDate: androidx.compose.runtime.MutableState<String>,
    bookingStatus: androidx.compose.runtime.MutableState<String>,
    specialRequirements: androidx.compose.runtime.MutableState<String>,
    finalAmount: androidx.compose.runtime.MutableState<String>,
    discountAmount: androidx.compose.runtime.MutableState<String>,
    advanceAmount: androidx.compose.runtime.MutableState<String>,
    onNavigateBack: () -> Unit,
    successMessage: androidx.compose.runtime.MutableState<String>,
    onNavigateToDetails: (String) -> Unit
) {
    // Businesses are matched by display name, not id, so if two share a name the first in the list
    // wins.
    val selectedBusinessObj = businesses.value.find { it.business_name == selectedBusiness.value }
    
    // Without a matched business there is no business_id, so nothing is sent and only the error
    // state changes.
    if (selectedBusinessObj == null) {
        errorMessage.value = "Please select a valid business"
        isLoading.value = false
        return
    }

    // Each selected package id is looked up in the loaded packages. An id missing from that list
    // still goes out, with an empty name and a 0.0 price. With no selection the field is null
    // rather than an empty JSON array.
    val packagesJson = if (selectedPackages.value.isNotEmpty()) {
        val packageData = selectedPackages.value.map { packageId ->
            val pkg = packages.value.find { it.id == packageId }
            mapOf(
                "id" to packageId,
                "name" to (pkg?.package_name ?: ""),
                "price" to (pkg?.base_price ?: 0.0)
            )
        }
        Gson().toJson(packageData)
    } else null

    val addonsJson = if (selectedAddons.value.isNotEmpty()) {
        // Quantities come from the selection map. For example, {"a1" to 2} with add-on a1 priced
        // 500.0 becomes [{"id":"a1","name":…,"price":500.0,"quantity":2}].
        val addonData = selectedAddons.value.map { (addonId, quantity) ->
            val addon = addons.value.find { it.id == addonId }
            mapOf(
                "id" to addonId,
                "name" to (addon?.service_name ?: ""),
                "price" to (addon?.base_price ?: 0.0),
                "quantity" to quantity
            )
        }
        Gson().toJson(addonData)
    } else null

    // Unlike packages and add-ons, material entries carry no price, only id, name and quantity.
    val materialsJson = if (selectedMaterials.value.isNotEmpty()) {
        val materialData = selectedMaterials.value.map { (materialId, quantity) ->
            val material = materials.value.find { it.id == materialId }
            mapOf(
                "id" to materialId,
                "name" to (material?.material_name ?: ""),
                "quantity" to quantity
            )
        }
        Gson().toJson(materialData)
    } else null

    // Only the exact option text "Custom" switches to the free-text field. Either way the result
    // is trimmed, so a blank value later becomes null.
    val eventTypeValue = if (selectedEventTypeOption.value == "Custom") {
        customEventType.value.trim()
    } else {
        selectedEventTypeOption.value.trim()
    }

    // Optional text fields use ifBlank so that blank input is sent as null. Status text is
    // lowercased and its spaces become underscores, so "In Progress" becomes "in_progress".
    // Amounts that don't parse as numbers, including empty fields, become 0.0. In edit mode this
    // request is built but only the update request is sent.
    val request =
        CreateBookingRequest(
            business_id = selectedBusinessObj.id,
            booking_person_name = bookingPersonName.value,
            surname = surname.value.ifBlank { null },
            mobile_number = mobileNumber.value,
            alternate_mobile = alternateMobile.value.ifBlank { null },
            address = address.value,
            city = "Mumbai",
            // Convert the displayed date to the API format; keep the raw text if it can't be parsed
            event_date = run {
                try {
                    // "MMM" is a month-name field, so parsing depends on the default locale's
                    // short month names matching the displayed text.
                    val inputFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
                    val outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val date = LocalDate.parse(eventDate.value, inputFormatter)
                    date.format(outputFormatter)
                } catch (e: Exception) {
                    // Any parse failure sends the displayed text unchanged, so the server may
                    // receive a non-ISO date.
                    eventDate.value
                }
            },
            booking_status =
                bookingStatus.value.lowercase().replace(" ", "_"),
            event_type = eventTypeValue.ifBlank { null },
            details = "Booking created via mobile app",
            special_requirements = specialRequirements.value.ifBlank { null },
            final_amount = finalAmount.value.toDoubleOrNull() ?: 0.0,
            discount_amount = discountAmount.value.toDoubleOrNull() ?: 0.0,
            advance_amount = advanceAmount.value.toDoubleOrNull() ?: 0.0,
            selected_packages = packagesJson,
            selected_addons = addonsJson,
            selected_materials = materialsJson
        )

    // Both conditions are needed for an update, so edit mode with a null bookingId falls through
    // and creates a new booking instead.
    if (isEditMode && bookingId != null) {
        // This repeats the create fields but adds the booking id, fixes status to "confirmed" and
        // uses a different details text. Any change to the shared field mapping must be made in
        // both requests.
        val updateRequest =
            UpdateBookingRequest(
                booking_id = bookingId,
                booking_person_name = bookingPersonName.value,
                surname = surname.value.ifBlank { null },
                mobile_number = mobileNumber.value,
                alternate_mobile = alternateMobile.value.ifBlank { null },
                address = address.value,
                city = "Mumbai",
                event_date = run {
                    // This is the same conversion as for the create request: ISO output when the
                    // text parses, the raw text otherwise.
                    try {
                        val inputFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
                        val outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        val date = LocalDate.parse(eventDate.value, inputFormatter)
                        date.format(outputFormatter)
                    } catch (e: Exception) {
                        eventDate.value
                    }
                },
                booking_status =
                    bookingStatus.value.lowercase().replace(" ", "_"),
                event_type = eventTypeValue.ifBlank { null },
                details = "Booking updated via mobile app",
                special_requirements = specialRequirements.value.ifBlank { null },
                final_amount = finalAmount.value.toDoubleOrNull() ?: 0.0,
                discount_amount = discountAmount.value.toDoubleOrNull() ?: 0.0,
                advance_amount = advanceAmount.value.toDoubleOrNull() ?: 0.0,
                status = "confirmed",
                selected_packages = packagesJson,
                selected_addons = addonsJson,
                selected_materials = materialsJson
            )

        // Every Result the flow emits is handled. A success sets the message and navigates back,
        // and a failure falls back to a generic message when the error has none.
        bookingRepository.updateBooking(updateRequest).collect { result ->
            result.fold(
                onSuccess = {
                    isLoading.value = false
                    successMessage.value = "Booking updated successfully"
                    onNavigateBack()
                },
                onFailure = { error ->
                    isLoading.value = false
                    errorMessage.value = error.message ?: "Failed to update booking"
                }
            )
        }
    } else {
        // The id of the booking returned on success is what drives navigation to its details
        // screen.
        bookingRepository.createBooking(request).collect { result ->
            result.fold(
                onSuccess = { booking ->
                    isLoading.value = false
                    successMessage.value = "Booking created successfully"
                    onNavigateToDetails(booking.id)
                },
                onFailure = { error ->
                    isLoading.value = false
                    errorMessage.value = error.message ?: "Failed to create booking"
                }
            )
        }
    }
}
