/*
 * Draws an "Active" label and a switch bound to a Boolean state. The label takes the free width,
 * so the switch sits at the row's end. The change handler is an EditPackageActiveChange wrapping
 * the same state, created once with remember and reused on later recompositions.
 */
package com.renterex.booking.ui.screens.packages

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// "Active" switch
internal class EditPackageActiveSwitch(
    private val isActiveState: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Active", modifier = Modifier.weight(1f))
            Switch(
                checked = isActiveState.value,
                onCheckedChange = remember { EditPackageActiveChange(isActiveState) }
            )
        }
    }
}
