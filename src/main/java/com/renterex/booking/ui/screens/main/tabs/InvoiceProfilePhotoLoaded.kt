/*
 * Prints a fixed success line to standard output; as a function object, it fits any callback that
 * takes a Coil success state.
 */
package com.renterex.booking.ui.screens.main.tabs

import coil.compose.AsyncImagePainter

// Profile photo loaded
internal object InvoiceProfilePhotoLoaded : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        println("DEBUG: Profile photo loaded successfully")
    }
}
