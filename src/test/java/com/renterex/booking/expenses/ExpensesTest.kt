/*
 * Drives the expenses, revenue and reports screens of the launched app. Each test seeds data
 * through the repositories and ApiClient.apiService, opens a home tile with open, and checks the
 * rendered Compose text. For changes made on screen, it also reads server state back with
 * serverExpenses. The helpers block the test thread and rely on signedInOwner having stored a
 * token, and open must come after seeding so the screen loads the seeded rows. The export test
 * takes file paths from the latest toast and parses the CSV, PDF and XML spreadsheet written
 * there.
 */
package com.renterex.booking.expenses

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateBookingRequest
import com.renterex.booking.data.api.CreateBusinessRequest
import com.renterex.booking.data.api.CreateExpenseRequest
import com.renterex.booking.data.api.CreateInquiryRequest
import com.renterex.booking.data.api.UpdateStatusRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.data.repository.BookingRepository
import com.renterex.booking.data.repository.BusinessRepository
import com.renterex.booking.data.repository.InquiryRepository
import com.renterex.booking.launchApp
import com.renterex.booking.signedInOwner
import com.renterex.booking.skipOnboarding
import com.renterex.booking.toastsAfterCallsWork
import com.renterex.booking.waitForText
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.time.LocalDate
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Issue #9: expenses, revenue and reports, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExpensesTest {
    @get:Rule val compose = appComposeRule()

    /**
     * Collects the whole flow, keeps its first Result and unwraps it, so a failed call throws and
     * fails the test. toList only returns once the flow completes.
     */
    private fun <T> call(block: suspend () -> Flow<Result<T>>): T = runBlocking { block().toList().first().getOrThrow() }
    /**
     * A getter, so the stored token is re-read on each use. The Bearer prefix is added here
     * because the apiService calls take the full header value as their first argument.
     */
    private val token get() = "Bearer " + PreferencesManager.getInstance(appContext).getAuthToken()
    /**
     * Returns the id of the first business listed for the signed-in account.
     */
    private fun hall() = call { BusinessRepository(appContext).getBusinesses() }.first().id
    /**
     * date is Any so that both a LocalDate and a yyyy-MM-dd string can be passed; toString gives
     * the same ISO form for both. The response is not checked.
     */
    private fun expense(business: String, date: Any, amount: Double, category: String) = runBlocking {
        ApiClient.apiService.createExpense(token, CreateExpenseRequest(business, date.toString(), amount, category, "", null))
    }
    /**
     * Reads the expense list straight from the server rather than the screen; the !! make a
     * missing body or data field fail the test.
     */
    private fun serverExpenses() = runBlocking { ApiClient.apiService.getExpenses(token).body()!!.data!! }
    /**
     * Creates a full-day booking and returns its id. A status, when given, is applied with a
     * second call after creation.
     */
    private fun booking(business: String, name: String, date: Any, total: Double, advance: Double, status: String? = null): String {
        val request = CreateBookingRequest(business, name, null, "9876543210", null, "Pune", null, date.toString(), "full_day",
            details = "", special_requirements = null, final_amount = total, advance_amount = advance)
        val id = call { BookingRepository(appContext).createBooking(request) }.id
        status?.let { call { BookingRepository(appContext).updateBookingStatus(UpdateStatusRequest(id, it)) } }
        return id
    }
    private fun inquiry(business: String, name: String, status: String? = null) {
        // Inquiry requests take the business id as an Int, while booking requests take the String,
        // hence toInt.
        val id = call { InquiryRepository(appContext).createInquiry(CreateInquiryRequest(business.toInt(), name, "9123456780", null, "", null, null)) }.id
        status?.let { call { InquiryRepository(appContext).updateInquiryStatusSimple(id.toString(), it) } }
    }
    /**
     * skipOnboarding runs before launchApp. The tile is then scrolled into view before it is
     * clicked, since it may start off-screen.
     */
    private fun open(tile: String) {
        skipOnboarding()
        launchApp()
        compose.waitForText(tile)
        compose.onNodeWithText(tile).performScrollTo().performClick()
    }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun shown(text: String) = compose.onNodeWithText(text).assertExists()
    /**
     * The screen's scrollable container. tap scrolls it until the text is composed before
     * clicking, because lazy lists do not compose rows that are off-screen.
     */
    private fun list() = compose.onNode(hasScrollAction())
    private fun tap(text: String) = list().performScrollToNode(hasText(text)).let { click(text) }

    @Test
    fun monthsExpensesAreListedWithTheirTotalAddedAndDeleted() {
        toastsAfterCallsWork()
        signedInOwner()
        val hall = hall()
        // One expense is dated the first of this month and one a month back; only the first
        // belongs to the month the screen opens on.
        expense(hall, LocalDate.now().withDayOfMonth(1), 250.5, "utilities")
        expense(hall, LocalDate.now().minusMonths(1), 999.0, "marketing")
        open("Expenses")
        compose.waitForText("Utilities")
        shown("1 expenses")
        compose.onNodeWithContentDescription("Add Expense").performClick()
        compose.waitForText("Shubh Hall")
        click("Category *")
        compose.onNodeWithText("Rent").performScrollTo().performClick() // the menu scrolls on this small screen
        compose.onNodeWithText("Amount *").performTextInput("1500")
        compose.onNodeWithText("Description").performTextInput("December rent")
        click("Save")
        compose.waitForText("2 expenses")
        // The month total is 250.50 + 1,500 = 1,750.50, shown in rupees with digit grouping.
        shown("₹1,750.50")
        shown("December rent")
        // The server still holds the previous month's marketing expense, in creation order, even
        // though the screen hides it.
        assertEquals(listOf("utilities", "marketing", "rent"), serverExpenses().map { it.category })

        // This is the second Delete button on screen; the checks that follow show it belongs to
        // the rent expense.
        compose.onAllNodesWithContentDescription("Delete")[1].performScrollTo().performClick()
        compose.waitForText("1 expenses")
        compose.onNodeWithText("December rent").assertDoesNotExist()
        assertEquals(listOf("utilities", "marketing"), serverExpenses().map { it.category })
        // Paging back one month shows marketing and hides utilities, which shows the list is
        // filtered by month.
        compose.onNodeWithContentDescription("Previous Month").performClick()
        shown("Marketing")
        compose.onNodeWithText("Utilities").assertDoesNotExist()
    }

    @Test
    fun addExpenseNeedsACategoryAndAPositiveAmount() {
        signedInOwner()
        open("Expenses")
        compose.waitForText("No expenses for this month")
        compose.onNodeWithContentDescription("Add Expense").performClick()
        compose.waitForText("Shubh Hall")
        // Validation checks the category first: Save with neither field set reports only the
        // missing category.
        click("Save")
        shown("Please select a category")
        click("Category *")
        click("Maintenance")
        click("Save")
        shown("Please enter a valid amount")
        // The form stays open after a rejected save, and nothing reaches the server.
        shown("Add Expense")
        assertTrue(serverExpenses().isEmpty())
    }

    @Test
    fun revenueShowsTotalsPerBusinessAndPerMonthForTheRange() {
        signedInOwner()
        val hall = hall()
        val lawn = call {
            BusinessRepository(appContext).createBusiness(CreateBusinessRequest("Green Lawn", "Lawn", null, "Pune", null, null, null, null))
        }.id
        // Revenue counts advance amounts, not final amounts. Inside 2025 that is 20,000 + 5,000 =
        // 25,000, and the 2026 booking falls outside the range.
        booking(hall, "Ravi", "2025-03-10", 50000.0, 20000.0)
        booking(lawn, "Sita", "2025-04-05", 30000.0, 5000.0)
        booking(hall, "Out of range", "2026-01-15", 10000.0, 7000.0)
        expense(hall, "2025-03-20", 1500.0, "rent")
        open("Revenue")
        compose.waitForText("Summary")
        // performTextReplacement replaces whatever the field already holds instead of appending to
        // it.
        compose.onNodeWithText("From (yyyy-MM-dd)").performTextReplacement("2025-01-01")
        compose.onNodeWithText("To (yyyy-MM-dd)").performTextReplacement("2025-12-31")
        click("Calculate")
        compose.waitForText("Total Revenue: ₹25,000.00")
        // Net profit is 25,000 − 1,500 = 23,500. The expense falls in March, so April's profit
        // equals its revenue of 5,000.
        listOf("Total Expenses: ₹1,500.00", "Net Profit: ₹23,500.00", "Total Bookings: 2").forEach(::shown)
        for (row in listOf("Shubh Hall", "₹20,000.00 · 1 bookings", "Green Lawn", "₹5,000.00 · 1 bookings",
                "2025-03", "Revenue ₹20,000.00 · Expenses ₹1,500.00", "Profit ₹18,500.00 · 1 bookings",
                "2025-04", "Profit ₹5,000.00 · 1 bookings")) {
            // Scrolling to each row also fails the test if that row is absent.
            list().performScrollToNode(hasText(row))
        }
    }

    @Test
    fun reportsSummariseTheBookingsAndInquiries() {
        signedInOwner()
        val hall = hall()
        // Two bookings are confirmed and one stays pending. One confirmed booking is two months
        // back, so it counts in the total but not in this month.
        booking(hall, "Ravi Kumar", LocalDate.now(), 40000.0, 10000.0, "confirmed")
        booking(hall, "Sita Rao", LocalDate.now().minusMonths(2), 15000.0, 0.0, "confirmed")
        booking(hall, "Mohan Das", LocalDate.now(), 25000.0, 0.0)
        inquiry(hall, "Anil Mehta", "converted")
        inquiry(hall, "Neha Shah")
        open("Reports")
        compose.waitForText("Inquiries: 2 (new 1, converted 1)")
        compose.waitForText("Bookings: 3 (confirmed 2, pending 1)") // loaded apart from the inquiries
        // Only confirmed bookings count toward revenue: 40,000 + 15,000 = 55,000 in total and
        // 40,000 this month. The pending 25,000 is left out.
        listOf("Total revenue: ₹55,000.00", "This month: ₹40,000.00").forEach(::shown)
        tap("Analytics")
        list().performScrollToNode(hasText("Inquiry conversion: 50% (1 of 2)"))
        // 2 of 3 is 66.7 but shows as 66%, so the percentage is truncated; 27,500 below is 55,000
        // divided by the 2 confirmed bookings.
        shown("Booking confirmation: 66% (2 of 3)")
        tap("Revenue Report")
        list().performScrollToNode(hasText("Average per booking: ₹27,500.00"))
    }

    @Test
    fun exportWritesCsvPdfAndExcelFilesOfTheBookingsAndInquiries() {
        signedInOwner()
        val hall = hall()
        booking(hall, "Ravi Kumar", "2026-05-02", 40000.0, 10000.0)
        booking(hall, "Sita Rao", "2026-06-09", 15000.0, 0.0)
        inquiry(hall, "Anil Mehta")
        open("Reports")
        compose.waitForText("Bookings: 2 (confirmed 0, pending 2)")
        // Exports each format in turn, waiting up to 10 seconds for the latest toast to end with
        // that format's extension. The file path is then the toast text after its fixed prefix.
        val files = listOf("CSV" to ".csv", "PDF" to ".pdf", "Excel" to ".xls").associate { (button, extension) ->
            tap("Export Data")
            click(button)
            compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast()?.endsWith(extension) == true }
            extension to File(ShadowToast.getTextOfLatestToast().removePrefix("Data exported successfully to "))
        }
        val csv = files.getValue(".csv").readLines()
        // Values are quoted, and the row ends with status, final amount, advance and balance:
        // 40,000 − 10,000 = 30,000.
        assertTrue(csv.any { it.endsWith("\"Ravi Kumar\",\"9876543210\",\"Shubh Hall\",\"2026-05-02\",\"pending\",\"40000.0\",\"10000.0\",\"30000.0\"") })
        assertTrue(csv.any { it.contains("\"Sita Rao\"") } && csv.any { it.contains("\"Anil Mehta\"") })

        val pdf = files.getValue(".pdf")
        // The file must begin with the four-byte PDF header before PDFBox extracts its text.
        assertEquals("%PDF", pdf.readBytes().take(4).toByteArray().decodeToString())
        val text = PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
        assertTrue(text, text.contains("Ravi Kumar | 9876543210 | Shubh Hall | 2026-05-02") && text.contains("Anil Mehta"))

        val xls = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files.getValue(".xls"))
        // The .xls is an XML spreadsheet, so it parses as XML and carries the spreadsheet
        // namespace on its root.
        assertEquals("urn:schemas-microsoft-com:office:spreadsheet", xls.documentElement.getAttribute("xmlns"))
        assertEquals(3 + 2, xls.getElementsByTagName("Row").length) // headers + 2 bookings, header + 1 inquiry
        assertTrue(xls.getElementsByTagName("Data").let { d -> (0 until d.length).any { d.item(it).textContent == "Sita Rao" } })
    }
}
