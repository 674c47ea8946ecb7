/*
 * Prints the failure message of a Coil error state to standard output; as a function object, it
 * fits any callback that takes such a state.
 */
package com.renterex.booking.ui.screens.main.tabs

import coil.compose.AsyncImagePainter

// Profile photo failed to load
internal object InvoiceProfilePhotoError : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        println("DEBUG: Profile photo failed to load: ${state.result.throwable.message}")
    }
}
