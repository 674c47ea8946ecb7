package com.renterex.booking.ui.theme

import androidx.compose.ui.graphics.Color

// Design-system colours (values as in res/values colors: ds_blue, ds_gold, ds_green, ds_red, ds_gray_*)
val DSBlue = Color(0xFF1E3A8A)
val DSGold = Color(0xFFD4A017)
val DSGreen = Color(0xFF16A34A)
val DSRed = Color(0xFFDC2626)
val DSGray = Color(0xFF6B7280)
val DSBlack = Color(0xFF111827)
val DSText = Color(0xFF1F2937)
val DSButton = DSBlue
val Purple500 = Color(0xFF6200EE)
