/*
 * Builds customer-facing WhatsApp messages for bookings, inquiries, available dates and payment
 * reminders, and opens each one in a chat with a given phone number. Every public send method
 * except sendText builds its text with a matching private create method and passes it to
 * sendWhatsAppMessage. That method normalises the number, encodes the text into a click-to-chat
 * web URI and starts an ACTION_VIEW activity. The object keeps no state, so the methods can be
 * called in any order, but each needs a Context that can start an activity.
 */
package com.renterex.booking.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * WhatsApp utility functions for sending booking details
 * Sends WhatsApp message directly to specific customer's number
 */
object WhatsAppUtils {
    
    /**
     * Send generic text message to specific WhatsApp number
     */
    fun sendText(context: Context, phoneNumber: String, message: String) {
        // The message is passed through unchanged; only the phone number is normalised on the way
        // out.
        sendWhatsAppMessage(context, phoneNumber, message)
    }
    
    /**
     * Send booking details message to specific WhatsApp number
     */
    fun sendBookingDetails(
        context: Context,
        phoneNumber: String,
        customerName: String,
        eventDate: LocalDate,
        eventType: String,
        bookingType: String,
        finalAmount: Double,
        advanceAmount: Double,
        balanceAmount: Double,
        details: String
    ) {
        // The amounts arrive as Doubles and are shown as whole rupees, and balanceAmount also
        // decides which closing line the message gets.
        val message = createBookingMessage(
            customerName, eventDate, eventType, bookingType, 
            finalAmount, advanceAmount, balanceAmount, details
        )
        
        sendWhatsAppMessage(context, phoneNumber, message)
    }
    
    /**
     * Send inquiry thank you message
     */
    fun sendInquiryThankYou(
        context: Context,
        phoneNumber: String,
        customerName: String,
        businessName: String,
        eventDate: LocalDate?
    ) {
        // A null eventDate is allowed and simply leaves the date line out.
        val message = createInquiryThankYouMessage(customerName, businessName, eventDate)
        sendWhatsAppMessage(context, phoneNumber, message)
    }
    
    /**
     * Send available dates message
     */
    fun sendAvailableDates(
        context: Context,
        phoneNumber: String,
        availableDates: List<LocalDate>,
        monthYear: String
    ) {
        // monthYear is shown exactly as given in the heading, so callers must pass it already
        // formatted.
        val message = createAvailableDatesMessage(availableDates, monthYear)
        sendWhatsAppMessage(context, phoneNumber, message)
    }
    
    /**
     * Send payment reminder message
     */
    fun sendPaymentReminder(
        context: Context,
        phoneNumber: String,
        customerName: String,
        eventDate: LocalDate,
        balanceAmount: Double,
        daysRemaining: Long
    ) {
        // daysRemaining is printed as given and is not checked against eventDate, so callers work
        // it out themselves.
        val message = createPaymentReminderMessage(
            customerName, eventDate, balanceAmount, daysRemaining
        )
        sendWhatsAppMessage(context, phoneNumber, message)
    }
    
    /**
     * Private function to send WhatsApp message
     */
    private fun sendWhatsAppMessage(context: Context, phoneNumber: String, message: String) {
        // Any exception from building the URI or from startActivity, such as no app handling the
        // link, is caught and dropped, so callers get no sign that sending failed.
        try {
            // Clean phone number - remove +, spaces and dashes
            val cleanNumber = phoneNumber.replace("+", "").replace(" ", "").replace("-", "")
            
            // Ensure number starts with country code
            val whatsappNumber = if (cleanNumber.length > 10 && cleanNumber.startsWith("91")) {
                cleanNumber
            } else {
                "91$cleanNumber" // Default to India country code
            }
            
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // Uri.encode percent-encodes the whole message, so newlines, emoji, the rupee sign
                // and characters such as & or ? stay inside the text parameter instead of breaking
                // the query.
                data = Uri.parse("https://wa.me/$whatsappNumber?text=${Uri.encode(message)}")
            }
            
            context.startActivity(intent)
            
        } catch (e: Exception) {
            // WhatsApp not installed or other error
        }
    }
    
    /**
     * Create formatted booking message for customer
     */
    private fun createBookingMessage(
        customerName: String,
        eventDate: LocalDate,
        eventType: String,
        bookingType: String,
        finalAmount: Double,
        advanceAmount: Double,
        balanceAmount: Double,
        details: String
    ): String {
        // The pattern gives a two-digit day, short month name, four-digit year and full weekday
        // name, all in the device's default locale.
        val eventDateText = eventDate.format(DateTimeFormatter.ofPattern("dd MMM yyyy, EEEE"))
        
        // %.0f rounds half up to a whole number with no grouping separators, so 12500.5 becomes
        // "12501"; the default locale decides which digit characters are used.
        val finalAmountText = String.format("%.0f", finalAmount)
        val advanceAmountText = String.format("%.0f", advanceAmount)
        val balanceAmountText = String.format("%.0f", balanceAmount)
        
        // trimIndent removes the shared leading indentation and the blank first and last lines. A
        // balance of zero or below shows the payment-complete line, and anything above zero shows
        // the pay-before-event line.
        return """
            🎉 *Booking Confirmation - Sunrise Hall*
            
            Dear $customerName,
            
            Your booking has been confirmed! Here are the details:
            
            📅 *Event Date:* $eventDateText
            🎊 *Event Type:* $eventType
            ⏰ *Booking Type:* $bookingType
            
            💰 *Financial Details:*
            • Total Amount: ₹$finalAmountText
            • Advance Paid: ₹$advanceAmountText
            • Balance Due: ₹$balanceAmountText
            
            📋 *Services:* $details
            
            ${if (balanceAmount > 0) {
                "⚠️ *Please pay the balance amount before the event date.*"
            } else {
                "✅ *Payment Complete - Thank you!*"
            }}
            
            For any queries, feel free to contact us.
            
            Thank you for choosing Sunrise Hall! 🙏
            
            *Sunrise Hall Team*
        """.trimIndent()
    }
    
    /**
     * Create inquiry thank you message
     */
    private fun createInquiryThankYouMessage(
        customerName: String,
        businessName: String,
        eventDate: LocalDate?
    ): String {
        // The trailing newline puts a blank line between the date and the inquiry text. When the
        // date is null the template line itself becomes blank, so both cases leave exactly one
        // blank line before that text.
        val eventDateText = if (eventDate != null) {
            "📅 *Event Date:* ${eventDate.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))}\n"
        } else ""
        
        return """
            🙏 *Thank you for your inquiry!*
            
            Dear $customerName,
            
            Thank you for contacting Sunrise Hall for your upcoming event.
            
            🏢 *Venue:* $businessName
            $eventDateText
            We have received your inquiry and our team will get back to you shortly with the best package for your requirements.
            
            For immediate assistance, please call us directly.
            
            We look forward to making your event memorable! ✨
            
            Best regards,
            *Sunrise Hall Team* 🎉
        """.trimIndent()
    }
    
    /**
     * Create available dates message
     */
    private fun createAvailableDatesMessage(
        availableDates: List<LocalDate>,
        monthYear: String
    ): String {
        // Dates appear in the order given, one bullet per line, with no year. An empty list leaves
        // a blank line where the bullets would be.
        val datesText = availableDates.joinToString("\n") { date ->
            "• ${date.format(DateTimeFormatter.ofPattern("dd MMM, EEEE"))}"
        }
        
        return """
            📅 *Available Dates - $monthYear*
            
            Here are the available dates for booking:
            
            $datesText
            
            Please let us know your preferred date and we'll check availability and send you a quote.
            
            For booking or more information, contact us:
            📞 Call us directly
            💬 Reply to this message
            
            *Sunrise Hall Team* 🎉
        """.trimIndent()
    }
    
    /**
     * Create payment reminder message
     */
    private fun createPaymentReminderMessage(
        customerName: String,
        eventDate: LocalDate,
        balanceAmount: Double,
        daysRemaining: Long
    ): String {
        val eventDateText = eventDate.format(DateTimeFormatter.ofPattern("dd MMM yyyy, EEEE"))
        // This uses the same whole-number rounding as the booking message, so 4999.5 shows as
        // 5000.
        val balanceAmountText = String.format("%.0f", balanceAmount)
        
        // Unlike the booking message, this text stays the same whatever the balance, including
        // zero or negative values.
        return """
            💰 *Payment Reminder - Sunrise Hall*
            
            Dear $customerName,
            
            This is a friendly reminder about your upcoming event:
            
            📅 *Event Date:* $eventDateText
            💵 *Balance Amount:* ₹$balanceAmountText
            ⏰ *Days Remaining:* $daysRemaining days
            
            Please arrange to pay the balance amount at your earliest convenience to ensure a smooth event experience.
            
            *Payment Methods:*
            • Cash payment at venue
            • Bank transfer
            • UPI payment
            
            For any assistance, feel free to contact us.
            
            Thank you!
            *Sunrise Hall Team* 🙏
        """.trimIndent()
    }
}
