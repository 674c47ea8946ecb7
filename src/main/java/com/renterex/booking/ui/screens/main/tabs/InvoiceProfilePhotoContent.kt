/*
 * Picks between a cropped photo and a tinted initials badge inside a padded, centered box. The
 * class implements the composable function type over ColumnScope, so an instance can be passed
 * wherever a card expects a content lambda. It reads a shared MutableState, so changes to that
 * profile recompose this content.
 */
package com.renterex.booking.ui.screens.main.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.renterex.booking.data.model.UserProfile
import com.renterex.booking.ui.theme.DSBlue

// Card content showing the user's profile photo, or their initials when no photo is set
internal class InvoiceProfilePhotoContent(
    private val userProfileDelegate: MutableState<UserProfile?>
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // Reading through the delegate during composition subscribes this content to the state, so
        // assigning a new profile redraws it.
        val userProfile by userProfileDelegate
        Box(modifier = Modifier.fillMaxSize().padding(4.dp), contentAlignment = Alignment.Center) {
            // A null profile, a null photo and an empty photo string all fall through to the
            // initials branch.
            if (!userProfile?.profilePhoto.isNullOrEmpty()) {
                println("DEBUG: Loading profile photo: ${userProfile!!.profilePhoto}")
                // The photo string is handed to Coil as the model, cropped to fill with 8dp
                // rounded corners.
                AsyncImage(
                    model = userProfile!!.profilePhoto,
                    contentDescription = "User Profile",
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                    onSuccess = InvoiceProfilePhotoLoaded,
                    onError = InvoiceProfilePhotoError
                )
            } else {
                Box(Modifier.fillMaxSize().background(DSBlue.copy(alpha = 0.1f), RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                    // Initials come from the first letters of the first two space-separated words
                    // of a non-blank full name ("jane doe" gives "JD"), or the first two
                    // characters of a single word ("Madonna" gives "MA"). Otherwise the first two
                    // characters of the username are used, then "US", and the result is
                    // upper-cased.
                    val initials = (userProfile?.fullName?.takeIf { it.isNotBlank() }?.split(" ")?.let {
                        if (it.size >= 2) "${it[0].take(1)}${it[1].take(1)}" else it[0].take(2)
                    } ?: userProfile?.username?.take(2) ?: "US").uppercase()
                    println("DEBUG: Showing initials: $initials (fullName: ${userProfile?.fullName}, username: ${userProfile?.username})")
                    Text(initials, style = MaterialTheme.typography.titleMedium.copy(color = DSBlue, fontWeight = FontWeight.Bold))
                }
            }
        }
    }
}
