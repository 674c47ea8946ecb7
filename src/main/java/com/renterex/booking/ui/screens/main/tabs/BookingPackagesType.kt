/*
 * Gson TypeToken that preserves the List<Map<String, Any?>> generic type for runtime parsing.
 */
package com.renterex.booking.ui.screens.main.tabs

import com.google.gson.reflect.TypeToken

class BookingPackagesType internal constructor() :
    TypeToken<List<Map<String, Any?>>>()
