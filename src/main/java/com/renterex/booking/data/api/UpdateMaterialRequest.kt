/*
 * Holds a material's new name, unit, unit price, optional description and active flag.
 */
package com.renterex.booking.data.api

data class UpdateMaterialRequest(
    val material_name: String,
    val unit: String,
    val unit_price: Double,
    val description: String?,
    val is_active: Boolean
)
