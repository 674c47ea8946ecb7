/*
 * Supplies the rows of the create-material form as a function over LazyListScope, so it can be
 * passed wherever a list-building lambda is expected. The name field always comes first, then the
 * optional success and error cards, then the buttons row and a bottom spacer. The buttons get the
 * same state holders that this class reads.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renterex.booking.data.local.PreferencesManager
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the items of the create-material form's list. The success and error
 * items are only added when the matching message is set.
 */
internal class CreateMaterialListContent(
    private val materialName: MutableState<String>,
    private val successMessage: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
    private val onNavigateBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager
) : (LazyListScope) -> Unit {

    /**
     * Reads the message values at the moment the list is built, so a card appears or disappears
     * only when this runs again.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item(content = MaterialNameField(materialName))

        // Success Message
        successMessage.value?.let { message ->
            listScope.item(content = MaterialSuccessCard(message))
        }

        // Error Message
        errorMessage.value?.let { message ->
            listScope.item(content = MaterialErrorCard(message))
        }

        // Gets the same name, loading, error and success states this list reads, plus the
        // coroutine scope and preferences manager.
        listScope.item(
            content = CreateMaterialButtons(
                onNavigateBack,
                isLoading,
                materialName,
                scope,
                preferencesManager,
                errorMessage,
                successMessage
            )
        )

        // Add some spacing at bottom
        listScope.item { Spacer(modifier = Modifier.height(24.dp)) }
    }
}
