package com.renterex.booking.ui.screens.main.tabs

import coil.compose.AsyncImagePainter

// Profile photo loaded
internal object InvoiceScreenInvoiceScreenClosure4x2x1x1x1x1x1x1x1 : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        println("DEBUG: Profile photo loaded successfully")
    }
}
