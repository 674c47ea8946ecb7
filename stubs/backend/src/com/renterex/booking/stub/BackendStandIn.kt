// Stand-in for the RenteRex PHP backend, for tests and the start command; not the real server.
package com.renterex.booking.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

/**
 * An HTTP server on 127.0.0.1 answering the paths and actions of the app's ApiService and UserApiService,
 * with an in-memory store. Routes are listed in StandInRoutes.kt. Subscription plans and payment details come
 * from plans.json (class path root, or stubs/backend/resources/plans.json). A subscription becomes active only
 * through [activateSubscription], which no HTTP route calls.
 */
class BackendStandIn {
    internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    private var boundPort = 0
    private var nextId = 1

    /** "http://127.0.0.1:PORT/" once started. */
    val baseUrl: String get() = "http://127.0.0.1:$boundPort/"

    internal val users = mutableListOf<JsonObject>()
    internal val sessions = mutableMapOf<String, Session>()
    internal val tables = mutableMapOf<String, MutableList<JsonObject>>()
    internal val photos = mutableMapOf<String, ByteArray>()
    internal val config: JsonObject by lazy { loadConfig() }
    internal val routes = mutableMapOf<String, Route>()

    init {
        registerRoutes()
    }

    /** Starts the server on [port] (0: a free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        boundPort = s.address.port
        return boundPort
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Marks the account's newest subscription as paid and active (creates one on the first plan if none). For tests. */
    @Synchronized
    fun activateSubscription(userId: String) {
        val sub = table("subscriptions").lastOrNull { it.str("user_id") == userId }
            ?: newSubscription(userId, config.getAsJsonArray("plans")[0].asJsonObject)
        val days = sub.num("duration_days").toLong()
        sub.addProperty("status", "active")
        sub.addProperty("payment_status", "paid")
        sub.addProperty("start_date", LocalDate.now().toString())
        sub.addProperty("end_date", LocalDate.now().plusDays(days).toString())
    }

    // ---------------------------------------------------------------- requests

    internal enum class Auth { TOKEN, OPTIONAL, NONE }

    internal class Route(val auth: Auth, val handler: (Call) -> JsonElement)

    internal class Session(val userId: String, val staff: JsonObject?)

    internal class Call(val query: Map<String, String>, val body: JsonObject, val token: String?) {
        var uid: String? = null
        var session: Session? = null
        fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
        fun need(name: String): String = q(name) ?: body.str(name) ?: throw Refusal("$name is required")
    }

    /** A refused request: answered with success=false and the message, under [status]. */
    internal class Refusal(message: String, val status: Int = 200) : Exception(message)

    internal fun route(method: String, path: String, auth: Auth, handler: (Call) -> JsonElement) {
        routes["$method $path"] = Route(auth, handler)
    }

    @Synchronized
    private fun answer(ex: HttpExchange): Pair<Int, ByteArray> {
        val file = ex.requestURI.path.removePrefix("/")
        if (ex.requestMethod == "GET" && file.startsWith("uploads/")) {
            photos[file.removePrefix("uploads/")]?.let { return 200 to it }
            return 404 to ByteArray(0)
        }
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply: Pair<Int, JsonElement> = try {
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
            val call = Call(query, body, token)
            val target = routes["${ex.requestMethod} $file?action=${query["action"]}"] ?: routes["${ex.requestMethod} $file"]
                ?: throw Refusal("No route ${ex.requestMethod} $file", 404)
            authorize(target.auth, call)
            200 to target.handler(call)
        } catch (r: Refusal) {
            r.status to fail(r.message ?: "Refused")
        } catch (e: Exception) {
            400 to fail("Bad request: ${e.message}")
        }
        return reply.first to gson.toJson(reply.second).toByteArray(Charsets.UTF_8)
    }

    private fun handle(ex: HttpExchange) {
        val (status, bytes) = answer(ex)
        val isPhoto = ex.requestURI.path.startsWith("/uploads/")
        ex.responseHeaders.add("Content-Type", if (isPhoto) "image/jpeg" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    /** TOKEN: a known token is required. OPTIONAL: a token, if sent, must be known; else user_id names the account. */
    private fun authorize(auth: Auth, call: Call) {
        if (auth == Auth.NONE) return
        if (call.token != null || auth == Auth.TOKEN) {
            val session = call.token?.let { sessions[it] } ?: throw Refusal("Unauthorized: invalid or missing token", 401)
            call.session = session
            call.uid = session.userId
        } else {
            call.uid = call.q("user_id") ?: call.body.str("user_id")
        }
    }

    // ---------------------------------------------------------------- replies and store helpers

    internal fun ok(data: JsonElement?, message: String = "OK"): JsonObject = JsonObject().apply {
        addProperty("success", true)
        addProperty("message", message)
        add("data", data ?: JsonNull.INSTANCE)
    }

    internal fun fail(message: String): JsonObject = JsonObject().apply {
        addProperty("success", false)
        addProperty("message", message)
        addProperty("error", message)
        add("data", JsonNull.INSTANCE)
    }

    internal fun table(name: String) = tables.getOrPut(name) { mutableListOf() }

    internal fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /** A new row with an id, the owner (when known) and time stamps. */
    internal fun newRow(uid: String?): JsonObject = JsonObject().apply {
        addProperty("id", nextId++)
        uid?.let { addProperty("user_id", it.toInt()) }
        addProperty("created_at", now())
        addProperty("updated_at", now())
    }

    /** Rows of [name] that belong to [uid] (none when the caller named no account). */
    internal fun rowsOf(name: String, uid: String?) = table(name).filter { uid != null && it.str("user_id") == uid }

    /** The row [id] of [name]; scoped to [uid] when the caller named an account. */
    internal fun find(name: String, id: String?, uid: String?, what: String): JsonObject =
        table(name).firstOrNull { it.str("id") == id && (uid == null || it.str("user_id") == uid) }
            ?: throw Refusal("$what not found")

    /** Copies the body's fields into [row], except the ones the server owns. */
    internal fun merge(row: JsonObject, body: JsonObject) {
        for ((key, value) in body.entrySet()) if (key !in setOf("id", "user_id", "created_at")) row.add(key, value)
        row.addProperty("updated_at", now())
    }

    internal fun userById(id: String?) = users.firstOrNull { it.str("id") == id }

    internal fun issueToken(userId: String, staff: JsonObject?): String =
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = Session(userId, staff) }

    internal fun storePhoto(base64: String, extension: String): String {
        val name = "${UUID.randomUUID()}.$extension"
        photos[name] = Base64.getMimeDecoder().decode(base64)
        return baseUrl + "uploads/" + name
    }

    internal fun plan(id: String?): JsonObject = config.getAsJsonArray("plans").map { it.asJsonObject }
        .firstOrNull { it.str("id") == id } ?: throw Refusal("Plan not found")

    /** Records a pending subscription of [userId] to [plan]. */
    internal fun newSubscription(userId: String, plan: JsonObject): JsonObject = newRow(userId).also { sub ->
        for (key in listOf("plan_name", "plan_type", "price", "duration_days", "max_businesses", "max_users", "features")) {
            sub.add(key, plan.get(key))
        }
        sub.addProperty("plan_id", plan.str("id"))
        sub.addProperty("status", "pending")
        sub.addProperty("payment_status", "pending")
        sub.addProperty("start_date", LocalDate.now().toString())
        sub.addProperty("end_date", LocalDate.now().plusDays(plan.num("duration_days").toLong()).toString())
        table("subscriptions") += sub
    }

    /** The account's active subscription, else its newest one, with days remaining and usage. */
    internal fun currentSubscription(userId: String): JsonObject? {
        val subs = table("subscriptions").filter { it.str("user_id") == userId }
        val sub = (subs.lastOrNull { it.str("status") == "active" } ?: subs.lastOrNull())?.deepCopy() ?: return null
        val days = if (sub.str("status") == "active") {
            java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(sub.str("end_date"))).coerceAtLeast(0L)
        } else 0L
        sub.addProperty("days_remaining", days)
        sub.add("usage", JsonObject().apply {
            addProperty("businesses_used", rowsOf("businesses", userId).size)
            addProperty("users_used", 1 + rowsOf("staff", userId).size)
        })
        return sub
    }

    internal fun isActive(userId: String) = currentSubscription(userId)?.str("status") == "active"

    private fun loadConfig(): JsonObject {
        val text = javaClass.getResourceAsStream("/plans.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: File("stubs/backend/resources/plans.json").readText()
        return JsonParser.parseString(text).asJsonObject
    }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

internal fun JsonObject.num(key: String): Double = get(key)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull() ?: 0.0

internal fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }
