/*
 * An order for a plan, holding buyer contact details, business name, amount, and payment method
 * and status.
 */
package com.renterex.booking.data.api

data class Order(
    val id: String,
    val order_id: String,
    val plan_id: String,
    val plan_name: String,
    val full_name: String,
    val email: String,
    val phone: String,
    val business_name: String,
    val amount: Double,
    val payment_method: String,
    val payment_status: String,
    val created_at: String
)
