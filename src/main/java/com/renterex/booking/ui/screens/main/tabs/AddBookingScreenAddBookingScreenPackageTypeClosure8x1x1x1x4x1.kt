package com.renterex.booking.ui.screens.main.tabs

import com.google.gson.reflect.TypeToken

class AddBookingScreenAddBookingScreenPackageTypeClosure8x1x1x1x4x1 internal constructor() :
    TypeToken<List<Map<String, Any?>>>()
