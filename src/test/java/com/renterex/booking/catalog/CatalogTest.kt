/*
 * Tests the Package Manager screen under Profile and its create and edit forms for packages,
 * add-ons and materials. openPackageManager signs in and, when asked, seeds one item of each kind
 * straight through ApiClient with the owner's token and id; it then launches and navigates there.
 * Most lookups go through scrollTo, which waits for idle and scrolls the screen's scrollable
 * container to a matching node before use, since lists and forms can be taller than the screen.
 * Server state is read back through the same API to show that refused forms saved nothing and that
 * deletions reached the server.
 */
package com.renterex.booking.catalog

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.renterex.booking.Owner
import com.renterex.booking.appComposeRule
import com.renterex.booking.appContext
import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.CreateAddonRequest
import com.renterex.booking.data.api.CreateMaterialRequest
import com.renterex.booking.data.api.CreatePackageRequest
import com.renterex.booking.data.local.PreferencesManager
import com.renterex.booking.launchApp
import com.renterex.booking.signedInOwner
import com.renterex.booking.skipOnboarding
import com.renterex.booking.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile → Package Manager, and the create and edit screens for packages, add-ons and materials. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    @get:Rule val compose = appComposeRule()
    /**
     * Set by openPackageManager; the API checks read its userId, so that function must run first.
     */
    private lateinit var owner: Owner
    private val api get() = ApiClient.apiService
    /**
     * Rebuilt on each read from the saved auth token, so it uses the session signedInOwner left.
     */
    private val token get() = "Bearer " + PreferencesManager.getInstance(appContext).getAuthToken()

    /** Signs in; with [seed], first makes package "Gold Wedding", add-on "Live Band" and material "Chairs" as the app's API calls do. */
    private fun openPackageManager(seed: Boolean = false) {
        owner = signedInOwner()
        // Seeding happens before launch. Each request's first field is an empty string.
        if (seed) runBlocking {
            api.createServicePackage(token, owner.userId, CreatePackageRequest("", "Gold Wedding", "basic", 100000.0, null, 8, 300, listOf("decoration")))
            api.createAddonService(token, owner.userId, CreateAddonRequest("", "Live Band", "entertainment", "fixed_price", 15000.0, 1, null, null))
            api.createMaterial(token, owner.userId, CreateMaterialRequest("", "Chairs", "piece", 20.0, null))
        }
        skipOnboarding()
        launchApp()
        compose.waitForText("Profile")
        compose.onNodeWithText("Profile").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Businesses").fetchSemanticsNodes().isNotEmpty() }
        scrollTo(hasText("Package Manager")).onNodeWithText("Package Manager").performClick()
        compose.waitForText("Add Package")
        // Waits until the seeded material is listed before any test step runs.
        if (seed) waitInList("Chairs")
    }

    /**
     * Returns the rule itself, so calls chain into onNode. It fails if no scrollable node exists
     * or none of its children matches.
     */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.also {
        it.waitForIdle()
        it.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
    }

    /**
     * Requiring a click action as well as the text excludes labels and list entries that read the
     * same.
     */
    private fun button(text: String) = scrollTo(hasText(text) and hasClickAction()).onNode(hasText(text) and hasClickAction())

    private fun click(text: String) = button(text).performClick()

    /**
     * Only editable nodes match, so the same text shown as a label is not picked.
     */
    private fun field(label: String) = scrollTo(hasText(label) and hasSetTextAction()).onNode(hasText(label) and hasSetTextAction())

    private fun see(text: String) = scrollTo(hasText(text)).onNodeWithText(text).assertExists()

    /** Waits until the list (loaded item by item) shows [text]. */
    private fun waitInList(text: String) = compose.waitUntil(15_000) { runCatching { scrollTo(hasText(text)) }.isSuccess }

    /** Waits for the list to come back after a save (delay(1500) then back) and to show [text]. */
    private fun backAtListWith(text: String) {
        compose.waitForText("Add Package")
        waitInList(text)
        see(text)
    }

    /** Opens an edit screen from its row and waits until the form holds [name]. */
    private fun edit(name: String) {
        // Edit buttons carry only a content description naming their item.
        scrollTo(hasContentDescription("Edit $name")).onNode(hasContentDescription("Edit $name")).performClick()
        // The item's name appearing in an editable field shows the form has been filled.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(name) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun rename(label: String, name: String) {
        // Each call scrolls again, so the field is found afresh after clearing.
        field(label).performTextClearance()
        field(label).performTextInput(name)
    }

    @Test
    fun packageManagerListsTheAccountsItemsAndDeletesThem() {
        openPackageManager(seed = true)
        // Prices show one decimal after the rupee sign, followed by the package type or pricing
        // kind; fixed_price is shown with a space.
        see("₹100000.0 · basic")
        see("Live Band")
        see("₹15000.0 · fixed price")
        see("Chairs")
        see("₹20.0 / piece")
        // Each delete is clicked, and its name must leave the screen before the next. Afterwards
        // all three API lists must be empty.
        for (name in listOf("Gold Wedding", "Live Band", "Chairs")) {
            scrollTo(hasContentDescription("Delete $name")).onNode(hasContentDescription("Delete $name")).performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isEmpty() }
        }
        runBlocking {
            assertTrue(api.getServicePackages(token, owner.userId).body()!!.data!!.isEmpty())
            assertTrue(api.getAddonServices(token, owner.userId).body()!!.data!!.isEmpty())
            assertTrue(api.getMaterials(token, owner.userId).body()!!.data!!.isEmpty())
        }
    }

    @Test
    fun createPackageThroughTheFormIsListed() {
        openPackageManager()
        click("Add Package")
        field("Package Name").performTextInput("Silver Reception")
        field("Base Price").performTextInput("45000")
        click("Create Package")
        // A success message shows, then the list returns with the new package; basic is shown
        // though no type was chosen.
        compose.waitForText("Package saved successfully!")
        backAtListWith("Silver Reception")
        see("₹45000.0 · basic")
    }

    @Test
    fun packageNeedsANameAndANumericPrice() {
        openPackageManager()
        click("Add Package")
        // The button stays disabled until both name and price hold text. A non-numeric price
        // passes that check but is refused on submit, and nothing is saved.
        button("Create Package").assertIsNotEnabled()
        field("Package Name").performTextInput("Silver Reception")
        button("Create Package").assertIsNotEnabled()
        field("Base Price").performTextInput("45k")
        click("Create Package")
        see("Please enter a valid base price")
        runBlocking { assertEquals(0, api.getServicePackages(token, owner.userId).body()!!.data!!.size) }
    }

    @Test
    fun editPackageShowsTheChange() {
        openPackageManager(seed = true)
        edit("Gold Wedding")
        rename("Package Name", "Gold Wedding Deluxe")
        rename("Base Price", "120000")
        click("Update Package")
        backAtListWith("Gold Wedding Deluxe")
        see("₹120000.0 · basic")
    }

    @Test
    fun createAddonThroughTheFormIsListed() {
        openPackageManager()
        click("Add Add-on")
        field("Service Name").performTextInput("Mehndi Artist")
        field("Base Price").performTextInput("5000")
        click("Create Add-on")
        backAtListWith("Mehndi Artist")
        // With no pricing kind chosen, the add-on is listed as per person.
        see("₹5000.0 · per person")
    }

    @Test
    fun addonNeedsANameAndAPrice() {
        openPackageManager()
        click("Add Add-on")
        // Unlike the package form, the add-on form keeps Create enabled and reports each missing
        // field on submit.
        click("Create Add-on")
        see("Service name is required")
        field("Service Name").performTextInput("Mehndi Artist")
        click("Create Add-on")
        see("Base price is required")
        runBlocking { assertEquals(0, api.getAddonServices(token, owner.userId).body()!!.data!!.size) }
    }

    @Test
    fun editAddonShowsTheChange() {
        openPackageManager(seed = true)
        edit("Live Band")
        rename("Service Name", "Live Band and DJ")
        // A comma in the price is refused with the same message as an empty price, so 15,000 is
        // not read as 15000.
        rename("Base Price", "15,000")
        click("Update Add-on")
        see("Base price is required")
        rename("Base Price", "18000")
        click("Update Add-on")
        backAtListWith("Live Band and DJ")
    }

    @Test
    fun createMaterialThroughTheFormIsListed() {
        openPackageManager()
        click("Add Material")
        field("Material Name").performTextInput("Round Tables")
        click("Create Material")
        backAtListWith("Round Tables")
    }

    @Test
    fun materialNameIsRequiredOnCreateAndEdit() {
        openPackageManager(seed = true)
        click("Add Material")
        // The name is required on both create and edit. Cancel returns to the list, and the server
        // still holds the one original material.
        click("Create Material")
        see("Material name is required")
        click("Cancel")
        waitInList("Chairs")
        edit("Chairs")
        field("Material Name").performTextClearance()
        click("Update Material")
        see("Material name is required")
        runBlocking { assertEquals("Chairs", api.getMaterials(token, owner.userId).body()!!.data!!.single().material_name) }
    }

    @Test
    fun editMaterialShowsTheChange() {
        openPackageManager(seed = true)
        edit("Chairs")
        rename("Material Name", "Folding Chairs")
        click("Update Material")
        backAtListWith("Folding Chairs")
        // The unit price is unchanged by renaming.
        see("₹20.0 / piece")
    }
}
