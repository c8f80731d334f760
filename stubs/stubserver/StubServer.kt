// In-memory stand-in for the app's server: the REST API (JDK HttpServer) and, in StubSocket.kt, the
// Socket.IO server, both on 127.0.0.1. All state comes from requests; nothing is canned.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONException
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLConnection
import java.net.URLDecoder
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A failure answered as `{code, message}` (REST, HTTP 200) or `{error:{code, description}}` (socket ack). */
class Fail(val code: Int, message: String) : Exception(message)

/** A map without the null values, so absent data stays absent on the wire. */
internal fun m(vararg p: Pair<String, Any?>): Map<String, Any?> = p.filter { it.second != null }.toMap()
internal fun newId() = UUID.randomUUID().toString().replace("-", "")
internal fun num(v: Any?): Double? = (v as? Number)?.toDouble() ?: (v as? String)?.toDoubleOrNull()

class Account(val idx: Int, val uid: String, val email: String, var password: String, val social: String, val socialToken: String?) {
    val sid = newId()
    /** Profile fields as last posted (signup, prefs/profile), under the app's keys. */
    val info = HashMap<String, Any>()
    var profile = ""
    var additional = ""
    val prefs = hashMapOf("activated" to true, "expose" to true, "push" to true, "hidead" to false)
    var matching: Map<String, Any> = WIDEST_MATCHING
    var lat: Double? = null
    var lon: Double? = null
    var clovers = 0
    val history = ArrayList<Map<String, Any?>>()
    /** uid -> stars this account gave (1 dislike, 4 like). */
    val reacted = HashMap<String, Int>()
    /** Matches this account has not confirmed yet (apps/matchings/matched). */
    val matched = LinkedHashSet<String>()
    val coupons = HashSet<String>()
    var device: Map<String, Any?>? = null
    var pushToken: String? = null
    var blocked = false
}

class Report(val from: String, val uid: String, val reason: Int)
class StoredFile(val filename: String, val mimetype: String, val bytes: ByteArray)
class Message(val idx: Long, val uid: String, val type: String, val data: Any?, val timestamp: Long)
class Channel(val cid: String, val members: List<String>, val timestamp: Long) {
    val messages = ArrayList<Message>()
    val lastread = HashMap<String, Long>()
}

class StubServer private constructor() {
    val accounts = LinkedHashMap<String, Account>()
    val tokens = HashMap<String, String>()
    val reports = ArrayList<Report>()
    val files = HashMap<String, StoredFile>()
    val channels = LinkedHashMap<String, Channel>()
    private val couponTable = HashMap<String, Int>()
    private val receipts = HashSet<String>()
    private var lastIdx = 0
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val socket = StubSocket(this, ServerSocket(0).use { it.localPort })

    /** The app's apiUrl (no trailing slash: ApiClient.url appends one) and socket URL. */
    val apiUrl = "http://127.0.0.1:${http.address.port}"
    val socketUrl = "http://127.0.0.1:${socket.port}"

    companion object {
        private val OPEN = setOf("account/signup", "account/signin", "account/forgotpass")
        /** Starts both servers and points the app at them (sendlike.api.url / sendlike.socket.url, read by SDK). */
        @JvmStatic
        fun start(): StubServer = StubServer().apply {
            http.createContext("/") { handle(it) }
            http.start()
            socket.start()
            System.setProperty("sendlike.api.url", apiUrl)
            System.setProperty("sendlike.socket.url", socketUrl)
        }
    }

    fun stop() {
        http.stop(0)
        socket.stop()
    }

    /** A promotion code worth [clovers], redeemable once per account through POST prefs/coupon. */
    @Synchronized
    fun addCoupon(key: String, clovers: Int) { couponTable[key] = clovers }

    /** Blocks an account, as the operator would. */
    @Synchronized
    fun block(uid: String) { accounts[uid]?.blocked = true }

    fun uidOf(token: String?): String? = tokens[token]

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val path = ex.requestURI.path.trim('/')
        val q = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (ex.requestMethod == "GET" && path == "media/files") { // Glide: no auth header
            val f = synchronized(this) { files[q["tag"] ?: accounts[q["uid"]]?.profile] }
            reply(ex, if (f == null) 404 else 200, f?.mimetype ?: "text/plain", f?.bytes ?: ByteArray(0))
            return
        }
        if (ex.requestMethod == "GET" && path in PAGES) { // the app's web pages: no auth
            return reply(ex, 200, "text/html; charset=utf-8", "<html><body><h1>$path</h1></body></html>".toByteArray())
        }
        val token = ex.requestHeaders.getFirst("Authentication")
        if (token.isNullOrEmpty() && path !in OPEN) return reply(ex, 401, "text/plain", ByteArray(0)) // no credentials at all
        val out = try {
            val data = synchronized(this) {
                rest(ex.requestMethod, path, q, token, body, ex.requestHeaders.getFirst("Content-Type") ?: "")
            }
            m("code" to 200, "message" to "", "data" to data)
        } catch (e: Fail) {
            m("code" to e.code, "message" to e.message)
        } catch (e: JSONException) {
            m("code" to 420, "message" to "bad request body")
        }
        reply(ex, 200, "application/json; charset=utf-8", JSONObject(out).toString().toByteArray())
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun rest(method: String, path: String, q: Map<String, String>, token: String?, raw: ByteArray, ctype: String): Any? {
        val b = if (raw.isEmpty() || ctype.startsWith("multipart")) JSONObject() else JSONObject(String(raw, Charsets.UTF_8))
        if (method == "POST" && path == "account/signup") return signUp(b)
        if (method == "POST" && path == "account/signin") return signIn(b)
        if (method == "POST" && path == "account/forgotpass") { // no mail goes out from here
            if (accounts.values.none { it.email == b.getString("email") }) throw Fail(405, "e-mail not found")
            return null
        }
        val me = accounts[tokens[token]] ?: throw Fail(413, "invalid token")
        val s = path.split('/')
        return when ("$method $path") {
            "DELETE account" -> {
                accounts.remove(me.uid)
                tokens.values.removeAll { it == me.uid }
                channels.values.removeAll { me.uid in it.members }
                null
            }
            "GET account/authenticated" -> {
                if (me.blocked) throw Fail(491, "blocked")
                m("uid" to me.uid, "sid" to me.sid, "name" to me.info["name"], "profile" to me.profile,
                    "additional" to me.additional, "blocked" to me.blocked, "activated" to me.prefs["activated"])
            }
            "POST account/changepass" -> {
                val new = b.getString("new")
                if (b.getString("old") != me.password) throw Fail(432, "incorrect password")
                if (new == me.password) throw Fail(433, "same password")
                me.password = new
                null
            }
            "POST account/profile" -> { setTags(me, b.getString("tags")); null }
            "POST account/signout" -> { tokens.remove(token); null }
            "POST apps/report" -> {
                val uid = b.getString("uid")
                if (uid !in accounts) throw Fail(405, "no such user")
                reports += Report(me.uid, uid, b.optInt("idx"))
                null
            }
            "GET apps/matchings" -> {
                if (me.prefs["activated"] != true) throw Fail(444, "deactivated")
                me.lat = q["lat"]?.toDoubleOrNull() ?: me.lat
                me.lon = q["lon"]?.toDoubleOrNull() ?: me.lon
                val deck = accounts.values.filter { inDeck(me, it) }.map { card(it, me) }
                m("starCount" to deck.count { (it["stars"] as Int) >= 4 }, "matchings" to deck)
            }
            "GET apps/matchings/matched" -> m("users" to me.matched.mapNotNull { accounts[it] }.map { card(it, me) })
            "POST apps/matchings/matched" -> { me.matched.remove(b.getString("uid")); null }
            "GET prefs" -> me.prefs
            "POST prefs" -> {
                val cat = q["cat"]
                if (cat !in me.prefs) throw Fail(420, "unknown cat")
                me.prefs[cat!!] = b.getString("value").toBoolean()
                null
            }
            "GET prefs/clover/history" -> {
                val idx = q["idx"]?.toIntOrNull()
                val count = q["count"]?.toIntOrNull() ?: 20
                val list = if (q["sort"].equals("asc", true)) me.history.filter { idx == null || (it["idx"] as Int) > idx }
                else me.history.reversed().filter { idx == null || (it["idx"] as Int) < idx }
                m("list" to list.take(count))
            }
            "POST prefs/coupon" -> {
                val key = b.getString("key")
                val clovers = couponTable[key] ?: throw Fail(405, "no such coupon")
                if (!me.coupons.add(key)) throw Fail(415, "coupon already used")
                credit(me, clovers, "coupon", key)
                null
            }
            "POST prefs/device" -> { me.device = m("os" to b.optString("os"), "app" to b.optString("app"), "device" to b.optString("device")); null }
            "GET prefs/matching" -> me.matching
            "POST prefs/matching" -> { me.matching = copy(b, MATCHING_KEYS); null }
            "GET prefs/profile" -> CONTACT_KEYS.associateWith { "" } + me.info + m("email" to me.email, "profile" to me.profile, "additional" to me.additional,
                "activated" to me.prefs["activated"], "avg" to emptyList<Any>())
            "POST prefs/profile" -> { me.info.putAll(copy(b, PROFILE_KEYS)); null }
            "GET prefs/subscriptions" -> subs(me)
            "POST prefs/token" -> { me.pushToken = b.getString("token"); null }
            "POST payment/receipt/validation" -> {
                val receipt = JSONObject(b.getString("receipt"))
                val product = receipt.getString("productId")
                val clovers = Regex("\\d+").find(product)?.value?.toInt() ?: throw Fail(405, "unknown product")
                if (receipts.add(receipt.getString("purchaseToken"))) credit(me, clovers, "purchase", product)
                null
            }
            "POST media/files" -> upload(me, raw, ctype, q["type"])
            else -> when {
                method == "GET" && s.size == 3 && path.startsWith("apps/matchings/") -> {
                    val a = accounts[s[2]] ?: throw Fail(405, "no such user")
                    m("user" to card(a, me) + m("activated" to a.prefs["activated"]), "avg" to emptyList<Any>(),
                        "matching" to m("matched" to isMatch(a, me), "stars" to (a.reacted[me.uid] ?: 0), "myStars" to (me.reacted[a.uid] ?: 0)))
                }
                method == "POST" && s.size == 4 && path.startsWith("apps/matchings/") && s[3] == "react" -> react(me, s[2], b)
                else -> throw Fail(405, "no such endpoint: $method $path")
            }
        }
    }

    private fun signUp(b: JSONObject): Any {
        val email = b.getString("email")
        val social = b.optString("social")
        if (email.isEmpty() || (social.isEmpty() && b.optString("password").isEmpty())) throw Fail(420, "e-mail and password required")
        if (accounts.values.any { it.email == email }) throw Fail(415, "e-mail already registered")
        val a = Account(++lastIdx, newId(), email, b.optString("password"), social, b.optString("token", null))
        a.info.putAll(copy(b, PROFILE_KEYS))
        setTags(a, b.optString("tags"))
        accounts[a.uid] = a
        return m("uid" to a.uid, "sid" to a.sid, "token" to login(a), "name" to a.info["name"], "email" to email, "activated" to true)
    }

    private fun signIn(b: JSONObject): Any {
        val email = b.getString("email")
        val social = b.optString("social")
        val a = accounts.values.find { it.email == email } ?: throw Fail(405, "no such account")
        val ok = if (social.isEmpty()) a.password == b.getString("password") else a.social == social && a.socialToken == b.getString("password")
        if (!ok) throw Fail(434, "invalid password")
        return m("token" to login(a), "uid" to a.uid, "sid" to a.sid, "name" to a.info["name"], "email" to a.email,
            "profile" to a.profile, "additional" to a.additional, "blocked" to a.blocked, "activated" to a.prefs["activated"])
    }

    private fun login(a: Account) = newId().also { tokens[it] = a.uid }

    /** Tags are our own alphanumeric ids joined by the app's delimiter: the first is the profile image, the rest additional. */
    private fun setTags(a: Account, tags: String) {
        a.profile = Regex("[A-Za-z0-9]+").find(tags)?.value ?: ""
        a.additional = tags.substring(tags.indexOf(a.profile) + a.profile.length).replaceFirst(Regex("^[^A-Za-z0-9]+"), "")
    }

    private fun react(me: Account, uid: String, b: JSONObject): Any {
        val t = accounts[uid]?.takeIf { it !== me } ?: throw Fail(405, "no such user")
        val stars = num(b.get("stars"))?.toInt() ?: throw Fail(420, "stars required")
        if (uid in me.reacted) throw Fail(415, "already reacted")
        if (stars >= 4) { // a like costs one clover
            if (me.clovers <= 0) throw Fail(450, "no clover")
            credit(me, -1, "like", t.info["name"] as? String ?: "")
        }
        me.reacted[uid] = stars
        val matched = isMatch(me, t)
        if (matched) {
            val c = Channel(newId(), listOf(me.uid, uid), System.currentTimeMillis())
            channels[c.cid] = c
            me.matched += uid
            t.matched += me.uid
        }
        return m("matchInfo" to m("matched" to matched, "processed" to true), "subs" to subs(me),
            "user" to m("uid" to uid, "name" to t.info["name"], "profile" to t.profile, "sex" to t.info["sex"], "religion" to t.info["religion"],
                "height" to t.info["height"], "bio" to t.info["bio"], "additional" to t.additional))
    }

    private fun upload(me: Account, raw: ByteArray, ctype: String, type: String?): Any {
        // multipart/form-data: the first part with a filename, whatever its field name
        val boundary = ctype.substringAfter("boundary=", "").trim('"')
        val part = String(raw, Charsets.ISO_8859_1).split("--$boundary").find { it.substringBefore("\r\n\r\n").contains("filename=") }
            ?: throw Fail(420, "no file part")
        val head = part.substringBefore("\r\n\r\n")
        val name = String((Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "").toByteArray(Charsets.ISO_8859_1))
        val mime = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1)?.takeIf { it.startsWith("image/") && it != "image/unknown" }
            ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val tag = newId()
        files[tag] = StoredFile(name, mime, bytes)
        return m("success" to listOf(m("tag" to tag, "filename" to name, "mimetype" to mime, "size" to bytes.size, "type" to type)), "error" to emptyList<Any>())
    }

    private fun credit(a: Account, clovers: Int, type: String, title: String) {
        a.clovers += clovers
        a.history += m("idx" to a.history.size + 1, "clover" to clovers, "total" to a.clovers, "type" to type, "title" to title,
            "timestamp" to System.currentTimeMillis())
    }

    private fun subs(a: Account) = m("uid" to a.uid, "total" to a.clovers)

    private fun isMatch(a: Account, b: Account) = (a.reacted[b.uid] ?: 0) >= 4 && (b.reacted[a.uid] ?: 0) >= 4

    /** Distance in meters, when both have sent a location. */
    fun meters(a: Account, b: Account): Double? {
        val (la1, lo1, la2, lo2) = listOf(a.lat ?: return null, a.lon ?: return null, b.lat ?: return null, b.lon ?: return null).map { Math.toRadians(it) }
        return 2 * 6371000 * asin(sqrt(sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).pow(2)))
    }

    /** The other accounts not yet reacted to or reported, visible, and passing my matching filter as far as their data goes. */
    private fun inDeck(me: Account, a: Account): Boolean {
        if (a === me || a.blocked || a.prefs["activated"] != true || a.prefs["expose"] != true || a.uid in me.reacted ||
            reports.any { it.from == me.uid && it.uid == a.uid }) return false
        val f = me.matching
        /** A maximum at the bar's top ("60+", "200+") is no upper bound. */
        fun within(v: Double?, lo: String, hi: String): Boolean {
            val l = num(f[lo]) ?: 0.0
            val h = num(f[hi]) ?: 0.0
            return v == null || ((l <= 0 || v >= l) && (h <= 0 || h >= num(WIDEST_MATCHING[hi])!! || v <= h))
        }
        val age = num(a.info["birthday"])?.let { ((System.currentTimeMillis() - it) / 31556952000.0).toInt().toDouble() }
        val limit = num(f["meters"]) ?: 0.0
        val d = meters(me, a)
        return within(age, "age_min", "age_max") && within(num(a.info["height"]), "height_min", "height_max") &&
            (limit <= 0 || d == null || d <= limit) &&
            listOf("religion", "smoke", "drink", "body").all { k ->
                val want = num(f[k]) ?: 0.0
                val has = num(a.info[k]) ?: 0.0
                want <= 0 || has <= 0 || want == has
            }
    }

    /** A user as the deck and the matched list give it (MatchingsResponse.Matching), seen by [me]. */
    private fun card(a: Account, me: Account): Map<String, Any?> = a.info - CONTACT_KEYS + m("idx" to a.idx, "uid" to a.uid,
        "profile" to a.profile, "additional" to a.additional, "stars" to (a.reacted[me.uid] ?: 0), "myStars" to (me.reacted[a.uid] ?: 0),
        "matched" to isMatch(a, me), "meters" to meters(a, me), "likes" to accounts.values.count { (it.reacted[a.uid] ?: 0) >= 4 },
        "filled" to (FILLED_KEYS.map { a.info[it] } + a.profile).count { v -> num(v)?.let { it > 0 } ?: ((v as? String)?.isNotEmpty() == true) })

    private fun copy(b: JSONObject, keys: List<String>) = keys.filter { b.has(it) && !b.isNull(it) }.associateWith { b.get(it) }
}

private val PAGES = listOf("faq", "terms", "privacy", "notice", "legal-notice", "refund-policy", "news").map { "pages/$it" }
/** Profile fields that only the account's own profile gives back ("" until set), never a card. */
private val CONTACT_KEYS = listOf("country", "contact")
private val PROFILE_KEYS = listOf("name", "birthday", "sex", "height", "states", "religion", "smoke", "drink", "body", "bio", "edu", "job") + CONTACT_KEYS
private val FILLED_KEYS = listOf("birthday", "height", "bio", "edu", "job", "religion", "smoke", "drink", "body")
/** A new account's filter: the widest the app's screen shows (its bars' bounds, the distance slider's top). */
private val WIDEST_MATCHING = mapOf("age_min" to 18, "age_max" to 60, "height_min" to 140, "height_max" to 200, "meters" to 40000000)
private val MATCHING_KEYS = listOf("nocontact", "age_min", "age_max", "height_min", "height_max", "state", "religion", "edu", "smoke", "drink", "body", "meters")
