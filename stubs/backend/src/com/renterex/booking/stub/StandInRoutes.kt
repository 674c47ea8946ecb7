// Stand-in for the RenteRex PHP backend, for tests and the start command; not the real server. Its route table.
package com.renterex.booking.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.renterex.booking.stub.BackendStandIn.Auth.NONE
import com.renterex.booking.stub.BackendStandIn.Auth.OPTIONAL
import com.renterex.booking.stub.BackendStandIn.Auth.TOKEN
import com.renterex.booking.stub.BackendStandIn.Call
import com.renterex.booking.stub.BackendStandIn.Refusal
import java.time.LocalDate

internal fun BackendStandIn.registerRoutes() {
    // ---- accounts
    route("POST", "auth.php?action=register", NONE) { c ->
        val b = c.body
        val phone = b.str("phone")?.trim().orEmpty()
        if (phone.isEmpty() || b.str("password").isNullOrEmpty() || b.str("full_name").isNullOrBlank()) {
            throw Refusal("Name, phone and password are required")
        }
        if (users.any { it.str("phone") == phone }) throw Refusal("Phone number already registered")
        val user = newRow(null)
        user.addProperty("user_id", user.str("id"))
        for (key in listOf("username", "full_name", "email", "password")) user.addProperty(key, b.str(key).orEmpty())
        user.addProperty("phone", phone)
        user.addProperty("role", b.str("role") ?: "owner")
        user.add("profile_photo", null)
        user.addProperty("is_active", true)
        users += user
        b.str("business_name")?.takeIf { it.isNotBlank() }?.let { name ->
            table("businesses") += newRow(user.str("id")).apply {
                addProperty("business_name", name)
                addProperty("business_type", b.str("business_type") ?: "other")
                addProperty("city", b.str("city"))
                addProperty("phone", phone)
                addProperty("email", b.str("email"))
                addProperty("is_active", true)
            }
        }
        ok(loginData(user, null, issueToken(user.str("id")!!, null)), "Registration successful")
    }
    route("POST", "auth.php?action=login", NONE) { c ->
        val phone = c.body.str("phone")?.trim().orEmpty()
        val user = users.firstOrNull { it.str("phone") == phone }
        if (user != null) {
            if (user.str("password") != c.body.str("password")) throw Refusal("Invalid phone number or password")
            ok(loginData(user, null, issueToken(user.str("id")!!, null)), "Login successful")
        } else {
            // A staff member signs in with the phone number the owner added them under; they work the owner's account.
            val staff = table("staff").firstOrNull { it.str("phone_number")?.trim() == phone && it.str("status") == "active" }
                ?: throw Refusal("Invalid phone number or password")
            val owner = userById(staff.str("user_id"))!!
            ok(loginData(owner, staff, issueToken(owner.str("id")!!, staff)), "Login successful")
        }
    }
    route("POST", "auth.php?action=refresh", NONE) { c ->
        val session = sessions.remove(c.body.str("refresh_token").orEmpty()) ?: throw Refusal("Invalid refresh token", 401)
        ok(loginData(userById(session.userId)!!, session.staff, issueToken(session.userId, session.staff)))
    }
    route("GET", "auth.php?action=profile", TOKEN) { c -> ok(profile(c)) }
    route("PUT", "auth.php?action=update-profile", TOKEN) { c ->
        val user = userById(c.uid)!!
        val phone = c.body.str("phone")?.trim().orEmpty()
        if (c.body.str("full_name").isNullOrBlank() || phone.isEmpty()) throw Refusal("Name and phone are required")
        if (users.any { it !== user && it.str("phone") == phone }) throw Refusal("Phone number already registered")
        user.addProperty("full_name", c.body.str("full_name"))
        user.addProperty("phone", phone)
        user.addProperty("email", c.body.str("email").orEmpty())
        ok(profile(c), "Profile updated")
    }
    route("POST", "auth.php?action=upload-photo", TOKEN) { c ->
        val url = storePhoto(c.need("photo_data"), c.body.str("file_extension") ?: "jpg")
        userById(c.uid)!!.addProperty("profile_photo", url)
        ok(JsonObject().apply { addProperty("photo_url", url) }, "Photo uploaded")
    }

    // ---- dashboard and reports
    route("GET", "dashboard_stats.php", TOKEN) { c ->
        val month = LocalDate.now().toString().take(7)
        val inquiries = rowsOf("inquiries", c.uid)
        JsonObject().apply {
            addProperty("success", true)
            add("data", JsonObject().apply {
                addProperty("businesses_count", rowsOf("businesses", c.uid).size)
                addProperty("month_inquiries", inquiries.count { it.str("created_at")!!.startsWith(month) })
                addProperty("total_revenue", rowsOf("bookings", c.uid).sumOf { it.num("advance_amount") })
                addProperty("total_inquiries", inquiries.size)
            })
        }
    }
    route("GET", "revenue.php?action=calculate", TOKEN) { c -> ok(revenueReport(c)) }

    // ---- bookings
    route("GET", "bookings.php", TOKEN) { c -> ok(filtered(rowsOf("bookings", c.uid), c, "event_date").toJsonArray()) }
    route("POST", "bookings.php", TOKEN) { c -> ok(saveBooking(newRow(c.uid), c), "Booking created") }
    route("PUT", "bookings.php", TOKEN) { c -> ok(saveBooking(find("bookings", c.need("id"), c.uid, "Booking"), c), "Booking updated") }
    route("DELETE", "bookings.php", TOKEN) { c -> deleteBooking(c) }
    route("GET", "bookings_simple.php", OPTIONAL) { c ->
        if (c.q("id") != null) ok(find("bookings", c.q("id"), c.uid, "Booking"))
        else ok(rowsOf("bookings", c.uid).toJsonArray())
    }
    route("POST", "bookings_simple.php", OPTIONAL) { c ->
        val uid = c.uid ?: ownerOf(c.body.str("business_id")) ?: throw Refusal("user_id is required")
        ok(saveBooking(newRow(uid), c), "Booking created")
    }
    route("PUT", "bookings_simple.php", OPTIONAL) { c -> ok(saveBooking(find("bookings", c.need("id"), c.uid, "Booking"), c), "Booking updated") }
    route("DELETE", "bookings_simple.php", OPTIONAL) { c -> deleteBooking(c) }
    route("POST", "update_booking_status.php", TOKEN) { c ->
        val booking = find("bookings", c.body.str("booking_id") ?: c.need("id"), c.uid, "Booking")
        booking.addProperty("status", c.body.str("status") ?: c.need("new_status"))
        booking.addProperty("updated_at", now())
        ok(JsonObject().apply { add("booking", booking); addProperty("message", "Status updated") }, "Status updated")
    }
    route("POST", "ultra_simple_payments.php", TOKEN) { c ->
        val booking = find("bookings", c.need("booking_id"), c.uid, "Booking")
        val amount = c.body.num("amount")
        val discount = c.body.num("discount_amount") // a discount granted with this payment
        if (amount <= 0 || discount < 0) throw Refusal("Payment amount must be greater than zero")
        if (amount + discount > booking.num("balance_amount") + 0.005) throw Refusal("Payment exceeds the balance amount")
        booking.addProperty("advance_amount", booking.num("advance_amount") + amount)
        booking.addProperty("discount_amount", booking.num("discount_amount") + discount)
        balance(booking)
        val payment = newRow(c.uid).apply {
            addProperty("booking_id", booking.str("id"))
            addProperty("amount", amount)
            addProperty("payment_method", c.body.str("payment_method") ?: "cash")
            addProperty("payment_note", c.body.str("payment_note") ?: c.body.str("notes") ?: "")
            addProperty("payment_date", c.body.str("payment_date") ?: LocalDate.now().toString())
        }
        table("payments") += payment
        ok(JsonObject().apply {
            addProperty("payment_id", payment.str("id"))
            add("booking", booking)
            addProperty("message", "Payment recorded")
        }, "Payment recorded")
    }
    route("GET", "payments.php", TOKEN) { c ->
        ok(rowsOf("payments", c.uid).filter { it.str("booking_id") == c.need("booking_id") }.toJsonArray())
    }
    route("POST", "resend_invoice.php", TOKEN) { c ->
        val booking = find("bookings", c.need("booking_id"), c.uid, "Booking")
        val number = "INV-%06d".format(booking.str("id")!!.toInt())
        ok(JsonObject().apply { addProperty("invoice_url", "${baseUrl}invoices/$number.pdf?booking_id=${booking.str("id")}") }, "Invoice sent")
    }

    // ---- businesses, expenses, catalogue, muhurats, staff
    route("GET", "businesses_clean.php", TOKEN) { c -> ok(rowsOf("businesses", c.uid).toJsonArray()) }
    route("POST", "businesses_clean.php", TOKEN) { c ->
        if (c.body.str("business_name").isNullOrBlank()) throw Refusal("Business name is required")
        val business = newRow(c.uid).apply { addProperty("is_active", true); add("profile_image", null) }
        merge(business, c.body)
        table("businesses") += business
        ok(business, "Business created")
    }
    route("PUT", "businesses_clean.php", TOKEN) { c ->
        val business = find("businesses", c.need("id"), c.uid, "Business")
        merge(business, c.body)
        for (booking in rowsOf("bookings", c.uid)) if (booking.str("business_id") == business.str("id")) {
            booking.addProperty("business_name", business.str("business_name"))
        }
        ok(business, "Business updated")
    }
    route("DELETE", "businesses_clean.php", TOKEN) { c ->
        table("businesses").remove(find("businesses", c.need("id"), c.uid, "Business"))
        ok(null, "Business deleted")
    }
    route("GET", "expenses_working.php", TOKEN) { c -> ok(filtered(rowsOf("expenses", c.uid), c, "expense_date").toJsonArray()) }
    route("POST", "expenses_working.php", TOKEN) { c ->
        if (c.body.num("amount") <= 0) throw Refusal("Amount must be greater than zero")
        val expense = newRow(c.uid)
        merge(expense, c.body)
        expense.addProperty("business_name", businessName(c.body.str("business_id"), c.uid))
        table("expenses") += expense
        ok(expense, "Expense added")
    }
    route("PUT", "expenses.php?action=update", TOKEN) { c ->
        val expense = find("expenses", c.need("expense_id"), c.uid, "Expense")
        merge(expense, c.body)
        expense.remove("expense_id")
        ok(expense, "Expense updated")
    }
    route("DELETE", "expenses_working.php", TOKEN) { c ->
        table("expenses").remove(find("expenses", c.need("expense_id"), c.uid, "Expense"))
        ok(null, "Expense deleted")
    }
    crud("materials.php", "materials", "Material", "material_name")
    crud("addons.php", "addons", "Add-on", "service_name")
    crud("packages.php", "packages", "Package", "package_name")
    crud("muhurat_simple.php", "muhurats", "Muhurat", "muhurat_date")
    route("GET", "staff.php", TOKEN) { c -> ok(rowsOf("staff", c.uid).toJsonArray()) }
    route("POST", "staff.php", TOKEN) { c ->
        if (c.body.str("staff_name").isNullOrBlank() || c.body.str("phone_number").isNullOrBlank()) {
            throw Refusal("Staff name and phone number are required")
        }
        val staff = newRow(c.uid).apply { addProperty("status", "active") }
        merge(staff, c.body)
        table("staff") += staff
        ok(staff, "Staff added")
    }
    route("PUT", "staff.php", TOKEN) { c ->
        val staff = find("staff", c.body.str("id") ?: c.need("staff_id"), c.uid, "Staff member")
        merge(staff, c.body)
        staff.remove("staff_id")
        ok(staff, "Staff updated")
    }
    route("DELETE", "staff.php", TOKEN) { c ->
        table("staff").remove(find("staff", c.need("id"), c.uid, "Staff member"))
        ok(JsonPrimitive("Staff deleted"), "Staff deleted successfully")
    }
    route("DELETE", "staff_simple_delete.php", OPTIONAL) { c ->
        table("staff").remove(find("staff", c.need("id"), c.uid, "Staff member"))
        ok(JsonPrimitive("Staff deleted"), "Staff deleted successfully")
    }

    // ---- inquiries
    route("GET", "inquiries_working.php", OPTIONAL) { c ->
        val rows = if (c.uid != null) rowsOf("inquiries", c.uid) else rowsOf("inquiries", ownerOf(c.q("business_id")))
        ok(rows.filter { r -> listOf("business_id", "status").all { c.q(it) == null || r.str(it) == c.q(it) } }.toJsonArray())
    }
    route("POST", "inquiries_working.php", OPTIONAL) { c ->
        if (c.body.str("inquiry_person_name").isNullOrBlank() || c.body.str("mobile_number").isNullOrBlank()) {
            throw Refusal("Name and mobile number are required")
        }
        val uid = c.uid ?: ownerOf(c.body.str("business_id")) ?: throw Refusal("user_id is required")
        val business = rowsOf("businesses", uid).firstOrNull { it.str("id") == c.body.str("business_id") }
        val inquiry = newRow(uid).apply { addProperty("status", "new") }
        merge(inquiry, c.body)
        inquiry.addProperty("business_name", business?.str("business_name").orEmpty())
        inquiry.addProperty("business_type", business?.str("business_type"))
        table("inquiries") += inquiry
        ok(inquiry, "Inquiry created")
    }
    route("PUT", "inquiries_working.php", OPTIONAL) { c ->
        val inquiry = find("inquiries", c.need("id"), c.uid, "Inquiry")
        merge(inquiry, c.body)
        inquiry.remove("inquiry_id")
        ok(inquiry, "Inquiry updated")
    }
    route("PUT", "inquiries_status_update.php", OPTIONAL) { c ->
        val inquiry = find("inquiries", c.need("id"), c.uid, "Inquiry")
        inquiry.addProperty("status", c.need("status"))
        inquiry.addProperty("updated_at", now())
        ok(inquiry, "Status updated")
    }
    route("DELETE", "inquiries.php?action=delete", TOKEN) { c ->
        table("inquiries").remove(find("inquiries", c.need("inquiry_id"), c.uid, "Inquiry"))
        ok(null, "Inquiry deleted")
    }

    // ---- settings, plans, orders, subscriptions
    route("POST", "settings.php?action=update", TOKEN) { c ->
        userById(c.uid)!!.add("settings", c.body.getAsJsonObject("settings") ?: JsonObject())
        ok(null, "Settings saved")
    }
    route("GET", "settings.php?action=payment-details", NONE) { ok(config.get("payment_details")) }
    route("GET", "subscriptions.php?action=plans", NONE) { ok(config.get("plans")) }
    route("GET", "subscriptions.php?action=current", TOKEN) { c ->
        val sub = currentSubscription(c.uid!!)
        ok(sub, if (sub == null) "No subscription" else "OK")
    }
    route("POST", "subscriptions.php?action=subscribe", TOKEN) { c ->
        ok(newSubscription(c.uid!!, plan(c.need("plan_id"))), "Subscription recorded; payment pending")
    }
    route("POST", "orders.php?action=create", OPTIONAL) { c ->
        val plan = plan(c.need("plan_id"))
        val user = userById(c.uid) ?: users.firstOrNull { it.str("phone") == c.body.str("phone")?.trim() }
            ?: users.firstOrNull { !c.body.str("email").isNullOrBlank() && it.str("email") == c.body.str("email") }
            ?: throw Refusal("No account with this phone number or email")
        val order = newRow(user.str("id")).apply {
            addProperty("order_id", "ORD-%06d".format(get("id").asInt))
            addProperty("plan_id", plan.str("id"))
            addProperty("plan_name", plan.str("plan_name"))
            for (key in listOf("full_name", "email", "phone", "business_name")) addProperty(key, c.body.str(key).orEmpty())
            addProperty("amount", plan.num("price"))
            addProperty("payment_method", c.body.str("payment_method") ?: "bank_transfer")
            addProperty("payment_status", "pending")
        }
        table("orders") += order
        newSubscription(user.str("id")!!, plan)
        ok(order, "Order created; payment pending")
    }
    route("GET", "orders.php?action=list", TOKEN) { c -> ok(rowsOf("orders", c.uid).toJsonArray()) }
    route("POST", "orders.php?action=update-status", TOKEN) { c ->
        val order = rowsOf("orders", c.uid).firstOrNull { it.str("order_id") == c.need("order_id") || it.str("id") == c.need("order_id") }
            ?: throw Refusal("Order not found")
        order.addProperty("payment_status", c.need("payment_status"))
        ok(null, "Order updated")
    }
}

/** LoginResponse: for a staff member, the owner's account under the staff member's name and role "staff". */
private fun BackendStandIn.loginData(user: JsonObject, staff: JsonObject?, token: String) = JsonObject().apply {
    addProperty("user_id", user.str("id"))
    addProperty("username", staff?.str("phone_number") ?: user.str("username"))
    addProperty("email", (staff ?: user).str("email").orEmpty())
    addProperty("full_name", staff?.str("staff_name") ?: user.str("full_name"))
    addProperty("role", if (staff != null) "staff" else user.str("role"))
    addProperty("token", token)
    val sub = currentSubscription(user.str("id")!!)
    addProperty("subscription_active", sub?.str("status") == "active")
    addProperty("subscription_end", sub?.str("end_date"))
    staff?.let { addProperty("staff_id", it.str("id")); addProperty("staff_role", it.str("staff_role")) }
}

/** The signed-in account's profile; a staff member sees their own name, phone and role. */
private fun BackendStandIn.profile(c: Call): JsonObject {
    val user = userById(c.uid)!!
    val status = currentSubscription(user.str("id")!!)?.str("status")
    val staff = c.session?.staff
        ?: return user.deepCopy().apply { remove("password"); remove("settings"); addProperty("subscription_status", status) }
    return JsonObject().apply {
        addProperty("subscription_status", status)
        addProperty("is_active", true)
        addProperty("id", user.str("id"))
        addProperty("user_id", user.str("id"))
        addProperty("username", staff.str("phone_number"))
        addProperty("full_name", staff.str("staff_name"))
        addProperty("email", staff.str("email").orEmpty())
        addProperty("phone", staff.str("phone_number"))
        addProperty("role", "staff")
        addProperty("staff_role", staff.str("staff_role"))
        addProperty("created_at", staff.str("created_at"))
    }
}

/** Create, list (filtered by the query's business_id, category, from_date/to_date), update and delete of one kind. */
private fun BackendStandIn.crud(file: String, name: String, what: String, required: String) {
    route("GET", file, TOKEN) { c -> ok(filtered(rowsOf(name, c.uid), c, "muhurat_date").toJsonArray()) }
    route("POST", file, TOKEN) { c ->
        if (c.body.str(required).isNullOrBlank()) throw Refusal("${required.replace('_', ' ')} is required")
        val row = newRow(c.uid).apply { addProperty("is_active", true) }
        merge(row, c.body)
        table(name) += row
        ok(row, "$what created")
    }
    route("PUT", file, TOKEN) { c ->
        val row = find(name, c.need("id"), c.uid, what)
        merge(row, c.body)
        row.remove("muhurat_id")
        ok(row, "$what updated")
    }
    route("DELETE", file, TOKEN) { c ->
        table(name).remove(find(name, c.need("id"), c.uid, what))
        ok(null, "$what deleted")
    }
}

/** Rows matching the query's business_id and category, and from_date/to_date on [dateKey]. */
private fun filtered(rows: List<JsonObject>, c: Call, dateKey: String) = rows.filter { r ->
    (c.q("business_id") == null || r.str("business_id") == c.q("business_id")) &&
        (c.q("category") == null || r.str("service_category") == c.q("category")) &&
        (c.q("from_date") == null || r.str(dateKey).orEmpty() >= c.q("from_date")!!) &&
        (c.q("to_date") == null || r.str(dateKey).orEmpty().take(10) <= c.q("to_date")!!)
}

private fun BackendStandIn.ownerOf(businessId: String?): String? =
    table("businesses").firstOrNull { it.str("id") == businessId }?.str("user_id")

private fun BackendStandIn.businessName(businessId: String?, uid: String?): String =
    rowsOf("businesses", uid).firstOrNull { it.str("id") == businessId }?.str("business_name").orEmpty()

/** balance = final - discount - advance. */
private fun balance(booking: JsonObject) {
    val balance = booking.num("final_amount") - booking.num("discount_amount") - booking.num("advance_amount")
    if (balance < -0.005) throw Refusal("Discount and advance exceed the final amount")
    booking.addProperty("balance_amount", balance.coerceAtLeast(0.0))
}

/** Creates or updates a booking from the request body, keeping its amounts consistent; a refused one stays as it was. */
private fun BackendStandIn.saveBooking(booking: JsonObject, c: Call): JsonObject {
    for (key in listOf("booking_person_name", "mobile_number", "event_date")) {
        if (c.body.str(key).isNullOrBlank()) throw Refusal("${key.replace('_', ' ')} is required")
    }
    val row = booking.deepCopy()
    merge(row, c.body)
    row.remove("booking_id")
    for (key in listOf("final_amount", "discount_amount", "advance_amount")) row.addProperty(key, row.num(key))
    for (key in listOf("address", "details", "booking_status", "business_id")) if (row.str(key) == null) row.addProperty(key, "")
    if (row.str("status") == null) row.addProperty("status", "pending")
    row.addProperty("business_name", businessName(row.str("business_id"), row.str("user_id")))
    balance(row)
    if (!table("bookings").any { it === booking }) table("bookings") += booking
    for ((key, value) in row.entrySet()) booking.add(key, value)
    return booking
}

private fun BackendStandIn.deleteBooking(c: Call): JsonElement {
    val booking = find("bookings", c.need("id"), c.uid, "Booking")
    table("bookings").remove(booking)
    table("payments").removeAll { it.str("booking_id") == booking.str("id") }
    return ok(null, "Booking deleted")
}

/** RevenueReport over the bookings (by event date) and expenses (by expense date) in the range. */
private fun BackendStandIn.revenueReport(c: Call): JsonObject {
    val bookings = filtered(rowsOf("bookings", c.uid), c, "event_date")
    val expenses = filtered(rowsOf("expenses", c.uid), c, "expense_date")
    val received = bookings.sumOf { it.num("advance_amount") }
    val spent = expenses.sumOf { it.num("amount") }
    val months = (bookings.map { it.str("event_date")!!.take(7) } + expenses.map { it.str("expense_date").orEmpty().take(7) }).distinct().sorted()
    return JsonObject().apply {
        addProperty("total_bookings", bookings.size)
        addProperty("total_amount_received", received)
        addProperty("total_expenses", spent)
        addProperty("net_profit", received - spent)
        add("monthly_breakdown", months.map { m ->
            val inMonth = bookings.filter { it.str("event_date")!!.startsWith(m) }
            val revenue = inMonth.sumOf { it.num("advance_amount") }
            val cost = expenses.filter { it.str("expense_date").orEmpty().startsWith(m) }.sumOf { it.num("amount") }
            JsonObject().apply {
                addProperty("month", m)
                addProperty("revenue", revenue)
                addProperty("expenses", cost)
                addProperty("profit", revenue - cost)
                addProperty("bookings", inMonth.size)
            }
        }.toJsonArray())
        add("business_breakdown", bookings.groupBy { it.str("business_id").orEmpty() }.map { (id, list) ->
            JsonObject().apply {
                addProperty("business_id", id)
                addProperty("business_name", list.first().str("business_name"))
                addProperty("revenue", list.sumOf { it.num("advance_amount") })
                addProperty("bookings", list.size)
            }
        }.toJsonArray())
    }
}
