package com.renterex.booking.ui.screens.main.tabs

import com.google.gson.reflect.TypeToken

class AddBookingScreenAddBookingScreenMaterialTypeClosure8x1x1x1x6x1 internal constructor() :
    TypeToken<List<Map<String, Any?>>>()
