package com.renterex.booking.ui.screens.main.tabs

import com.google.gson.reflect.TypeToken

class AddBookingScreenAddBookingScreenAddonTypeClosure8x1x1x1x5x1 internal constructor() :
    TypeToken<List<Map<String, Any?>>>()
