/*
 * Application class that starts Hilt's app-wide dependency container.
 */
package com.renterex.booking

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RenteRexBookingApplication : Hilt_RenteRexBookingApplication()
