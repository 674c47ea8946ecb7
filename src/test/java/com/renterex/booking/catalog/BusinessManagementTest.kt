/*
 * Tests the Manage Businesses screen reached from Profile: adding through a dialog, blank-name
 * errors in both dialogs, editing, and deletion after confirmation. openBusinesses signs in,
 * launches, scrolls the Profile screen to the entry and waits for the owner's one business. Every
 * test therefore starts from a single listed business with the summary reading 1 total, 1 active.
 * The summary is rechecked after each change. count reports how many nodes currently show a text,
 * so tests can assert that a name is gone.
 */
package com.renterex.booking.catalog

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.renterex.booking.appComposeRule
import com.renterex.booking.launchApp
import com.renterex.booking.signedInOwner
import com.renterex.booking.skipOnboarding
import com.renterex.booking.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile → Manage Businesses. The owner registers with one business, "Shubh Hall". */
@RunWith(RobolectricTestRunner::class)
class BusinessManagementTest {
    @get:Rule val compose = appComposeRule()

    private fun openBusinesses() {
        signedInOwner()
        skipOnboarding()
        launchApp()
        compose.waitForText("Profile")
        compose.onNodeWithText("Profile").performClick()
        // Waits for a scrollable container and for the Businesses text together, so the scroll
        // below has a target and the Profile content has loaded.
        compose.waitUntil(15_000) {
            compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("Businesses").fetchSemanticsNodes().isNotEmpty()
        }
        // waitForIdle lets the layout settle before scrolling.
        compose.waitForIdle()
        // Manage Businesses may lie off screen; scrolling the container brings it into view before
        // the click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Manage Businesses"))
        compose.onNodeWithText("Manage Businesses").performClick()
        compose.waitForText("Shubh Hall")
    }

    /**
     * Counts matching nodes without asserting, so 0 is a valid result.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun addBusinessThroughDialogIsListedWithCounts() {
        openBusinesses()
        compose.onNodeWithText("1 total, 1 active").assertExists()
        compose.onNodeWithText("Add Business").performClick()
        compose.onNodeWithText("Business Name").performTextInput("Green Lawn")
        compose.onNodeWithText("City").performTextInput("Nashik")
        // A new business counts as active, so the totals go from 1 and 1 to 2 and 2.
        compose.onNodeWithText("Add").performClick()
        compose.waitForText("Green Lawn")
        compose.waitForText("2 total, 2 active")
        // substring is used because the city is shown inside a longer line.
        compose.onNodeWithText("Nashik", substring = true).assertExists()
    }

    @Test
    fun blankNameShowsErrorInAddAndEditDialogs() {
        openBusinesses()
        compose.onNodeWithText("Add Business").performClick()
        // An empty name is refused inside the dialog, and Cancel leaves the totals unchanged.
        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Business name is required").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("1 total, 1 active").assertExists()

        // With one business there is a single node described as Edit, so the lookup finds exactly
        // one.
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.onNodeWithText("Business Name").performTextClearance()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Business name is required").assertExists()
    }

    @Test
    fun editBusinessShowsTheChange() {
        openBusinesses()
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.onNodeWithText("Business Name").performTextClearance()
        compose.onNodeWithText("Business Name").performTextInput("Shubh Banquets")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Shubh Banquets")
        // The old name must vanish from every node, not just the row. The totals stay at 1 and 1
        // because editing adds nothing.
        compose.waitUntil(5_000) { count("Shubh Hall") == 0 }
        compose.onNodeWithText("1 total, 1 active").assertExists()
    }

    @Test
    fun deleteAsksForConfirmationThenRemovesTheBusiness() {
        openBusinesses()
        compose.onNodeWithContentDescription("Delete").performClick()
        // Cancel in the confirmation keeps the business.
        compose.onNodeWithText("Delete Shubh Hall?").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(1, count("Shubh Hall"))

        compose.onNodeWithContentDescription("Delete").performClick()
        // While the dialog is open, the node with the text Delete is its confirm button; the row's
        // icon matches only by content description. Confirming drops the summary to zeros and
        // shows the empty-list message.
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("No businesses yet")
        assertEquals(0, count("Shubh Hall"))
        compose.onNodeWithText("0 total, 0 active").assertExists()
    }
}
