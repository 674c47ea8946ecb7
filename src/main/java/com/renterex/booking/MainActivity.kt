/*
 * Entry activity: once Hilt has injected it, onCreate sets the Compose content to AppNavigation
 * inside RenteRexBookingTheme, so every screen shown here inherits that theme.
 */
package com.renterex.booking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.renterex.booking.navigation.AppNavigation
import com.renterex.booking.ui.theme.RenteRexBookingTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because Hilt performs injection there, before any content
        // is set.
        super.onCreate(savedInstanceState)
        setContent {
            RenteRexBookingTheme {
                AppNavigation()
            }
        }
    }
}
