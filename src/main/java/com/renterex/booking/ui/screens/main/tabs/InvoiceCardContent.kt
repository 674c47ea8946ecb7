/*
 * Renders the body of a booking invoice: a blue header row, one row per package and per add-on
 * decoded from the booking's JSON strings, a right-aligned summary card handled by
 * InvoiceCardDetails, and a closing thank-you block. Both state holders are read during
 * composition, so a change to either recomposes the content. bookingState must hold a booking
 * before Content is composed, because it is dereferenced with !!. JSON that fails to parse
 * produces no rows instead of an error.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.api.Booking
import com.renterex.booking.data.api.Business
import com.renterex.booking.ui.theme.DSBlue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// -----------------------------------------------------------------------
// Main content column
// -----------------------------------------------------------------------
/**
 * Body of the invoice card: the item table (packages and add-ons parsed from
 * the booking's JSON), the summary card and the closing thank-you message.
 */
internal class InvoiceCardContent(
    private val bookingState: MutableState<Booking?>,
    private val businessState: MutableState<Business?>
) {
    /**
     * Declared as a ColumnScope extension, so callers invoke it from inside a Column content
     * block.
     */
    @Composable
    fun ColumnScope.Content() {
        // Throws if bookingState is null; reading .value here also makes this composable recompose
        // when the booking changes.
        val booking = bookingState.value!!
        val packagesJson = booking.selected_packages
        val addonsJson = booking.selected_addons

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // --- Table Header ---
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DSBlue)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // One header style is built per composition and shared by all four header cells.
                val hStyle = MaterialTheme.typography.labelMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
                // The weights 2, 0.5, 0.8 and 1 split the row in proportion to a total of 4.3, so
                // the description column gets about 46.5% of the width. The item rows below use
                // the same weights, which keeps their cells under the matching headers.
                Text(text = "DESCRIPTION", modifier = Modifier.weight(2f), style = hStyle)
                Text(text = "QTY", modifier = Modifier.weight(0.5f), textAlign = TextAlign.Center, style = hStyle)
                Text(text = "RATE", modifier = Modifier.weight(0.8f), textAlign = TextAlign.End, style = hStyle)
                Text(text = "AMOUNT", modifier = Modifier.weight(1f), textAlign = TextAlign.End, style = hStyle)
            }
            Spacer(modifier = Modifier.height(8.dp))

            // --- Packages ---
            if (!packagesJson.isNullOrEmpty()) {
                // Keyed on the JSON string, so Gson parses only when that string changes. Any
                // exception becomes null, and the forEach below then draws no package rows.
                val packages = remember(packagesJson) {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson returns a
                    // list of maps. In untyped maps Gson turns JSON numbers into Double values.
                    try { Gson().fromJson<List<Map<String, Any?>>>(packagesJson, object : TypeToken<List<Map<String, Any?>>>() {}.type) }
                    catch (e: Exception) { null }
                }
                packages?.forEach { pkg ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        val bStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                        Text(text = "${pkg["name"]}", modifier = Modifier.weight(2f), color = Color.Black, style = bStyle)
                        // Every package is shown with quantity 1, which is why the rate and amount
                        // cells both show the same price value.
                        Text(text = "1", modifier = Modifier.weight(0.5f), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                        // The price is printed exactly as Gson decoded it. For example, a JSON
                        // number 1500 arrives as a Double and displays as ₹1500.0.
                        Text(text = "₹${pkg["price"]}", modifier = Modifier.weight(0.8f), textAlign = TextAlign.End, style = MaterialTheme.typography.bodyMedium)
                        Text(text = "₹${pkg["price"]}", modifier = Modifier.weight(1f), textAlign = TextAlign.End, style = bStyle)
                    }
                    // A divider follows every row, including the last one.
                    HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
                }
            }

            // --- Addons ---
            if (!addonsJson.isNullOrEmpty()) {
                // Uses the same parse-and-fallback pattern as the packages, keyed on the add-on
                // JSON.
                val addons = remember(addonsJson) {
                    try { Gson().fromJson<List<Map<String, Any?>>>(addonsJson, object : TypeToken<List<Map<String, Any?>>>() {}.type) }
                    catch (e: Exception) { null }
                }
                // Each add-on's quantity is normalised. Gson's Double 2.0 becomes 2, a numeric
                // string is parsed, and any other value or unparseable text defaults to 1.
                addons?.forEach { addon ->
                    val qty = remember(addon) { when (val q = addon["quantity"]) {
                        is Double -> q.toInt(); is Int -> q; is String -> q.toIntOrNull() ?: 1; else -> 1
                    } }
                    // The price accepts a Double or a numeric string. A missing or unparseable
                    // price becomes 0.0, so the row still renders with an amount of zero.
                    val price = remember(addon) { when (val p = addon["price"]) {
                        is Double -> p; is String -> p.toDoubleOrNull() ?: 0.0; else -> 0.0
                    } }
                    // For example, a quantity of "3" and a price of 250.0 give 750.0, which is
                    // shown as ₹750.0.
                    val amount = remember(qty, price) { qty * price }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        val bStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                        Text(text = "${addon["name"]}", modifier = Modifier.weight(2f), color = Color.Black, style = bStyle)
                        Text(text = "$qty", modifier = Modifier.weight(0.5f), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                        // Shows the normalised Double, so a string price of "99" displays as
                        // ₹99.0.
                        Text(text = "₹$price", modifier = Modifier.weight(0.8f), textAlign = TextAlign.End, style = MaterialTheme.typography.bodyMedium)
                        Text(text = "₹$amount", modifier = Modifier.weight(1f), textAlign = TextAlign.End, style = bStyle)
                    }
                    HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // --- Invoice Summary ---
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // A fixed 200dp card is pushed to the right edge by the row's Arrangement.End.
                Card(
                    modifier = Modifier.width(200.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.05f))
                ) {
                    // Passes the state holder itself, not the unwrapped booking.
                    InvoiceCardDetails(bookingState)
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // --- Thank you message ---
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The business may be null. In that case the name falls back to the booking's
                // business_name, which again requires a non-null booking.
                val business = businessState.value
                val bName = business?.business_name ?: bookingState.value!!.business_name
                Text(
                    text = "Thank you for choosing $bName!",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = DSBlue,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The email address is included only when it is non-null and non-empty; otherwise
                // the generic sentence is shown.
                Text(
                    text = business?.email?.takeIf { it.isNotEmpty() }?.let { "For any queries, contact us at $it" } ?: "For any queries, contact us",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

}
