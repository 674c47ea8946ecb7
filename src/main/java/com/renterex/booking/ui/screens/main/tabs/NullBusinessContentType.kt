package com.renterex.booking.ui.screens.main.tabs

// Default content type for list items: always null
object NullBusinessContentType : (Any?) -> Nothing? {
    /**
     * Accepts any item, so one shared instance serves every list.
     */
    override fun invoke(it: Any?): Nothing? = null
}
