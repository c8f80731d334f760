// In-memory stand-in for the app's server: its Socket.IO side (netty-socketio), sharing StubServer's state.
// Handshake query device & token (a token from sign-in); every emit is answered through its ack with one object.
package stubserver

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.DataListener

internal class StubSocket(private val s: StubServer, val port: Int) {
    private val io = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@StubSocket.port
        setAuthorizationListener { synchronized(s) { s.uidOf(it.getSingleUrlParam("token")) != null } }
    })

    fun start() {
        on("channel:list") { me, _ ->
            m("channels" to s.channels.values.filter { me.uid in it.members }.map { c ->
                val latest = c.messages.lastOrNull()
                val read = c.lastread[me.uid] ?: 0
                m("timestamp" to (latest?.timestamp ?: c.timestamp), "unread" to c.messages.count { it.uid != me.uid && it.idx > read },
                    "lastread" to read, "channel" to chan(c), "user" to c.members.find { it != me.uid }?.let { s.accounts[it] }?.let { user(it, me) },
                    "latest" to latest?.let { msg(c, it, me) })
            })
        }
        on("channel:info") { me, d ->
            val c = channel(me, d)
            m("channel" to chan(c), "users" to c.members.mapNotNull { s.accounts[it] }.map { m("user" to user(it, me)) })
        }
        on("user:message:list") { me, d ->
            val c = channel(me, d)
            val idx = num(d["idx"])?.toLong() ?: 0
            val count = num(d["count"])?.toInt() ?: 20
            // desc: the newest [count] from idx up, newest first; asc: the [count] nearest below or at idx (any when idx < 0), oldest first
            val list = if (d["sort"].toString().equals("asc", true)) c.messages.filter { idx < 0 || it.idx <= idx }.takeLast(count)
            else c.messages.filter { it.idx >= idx }.takeLast(count).reversed()
            m("channel" to chan(c), "max" to c.messages.size, "messages" to list.map { msg(c, it, me) })
        }
        on("user:message") { me, d ->
            val c = channel(me, d)
            val msg = Message(c.messages.size + 1L, me.uid, d["type"]?.toString() ?: "text", d["data"], System.currentTimeMillis())
            c.messages += msg
            c.lastread[me.uid] = msg.idx
            send(c, me, "user:message", m("channel" to chan(c)) + msg(c, msg, null))
            m("channel" to chan(c), "idx" to msg.idx)
        }
        on("user:message:read") { me, d ->
            val c = channel(me, d)
            val idx = minOf(num(d["idx"])?.toLong() ?: 0, c.messages.size.toLong())
            c.lastread[me.uid] = maxOf(c.lastread[me.uid] ?: 0, idx)
            send(c, me, "user:message:read", m("channel" to chan(c), "idx" to idx))
            m("channel" to chan(c), "idx" to idx)
        }
        on("channel:leave", top = true) { me, d ->
            val c = channel(me, d)
            s.channels.remove(c.cid) // a direct channel ends when one of the two leaves
            send(c, me, "channel:leave", m("channel" to chan(c), "owner_changed" to false))
            m("cid" to c.cid, "data" to m("channel" to chan(c)))
        }
        io.start()
    }

    fun stop() = io.stop()

    /** Answers [event] through its ack with `{data: f(...)}` (or f's own object when [top]), or `{error:{code, description}}`. */
    private fun on(event: String, top: Boolean = false, f: (Account, Map<*, *>) -> Map<String, Any?>) {
        io.addEventListener(event, Map::class.java, DataListener { client, data, ack ->
            val reply = synchronized(s) {
                try {
                    val me = s.accounts[uidOf(client)] ?: throw Fail(413, "invalid token")
                    f(me, data).let { if (top) it else m("data" to it) }
                } catch (e: Fail) {
                    m("error" to m("code" to e.code, "description" to e.message))
                }
            }
            ack.sendAckData(reply)
        })
    }

    private fun uidOf(c: SocketIOClient) = s.uidOf(c.handshakeData.getSingleUrlParam("token"))

    private fun channel(me: Account, d: Map<*, *>) = s.channels[d["cid"]]?.takeIf { me.uid in it.members } ?: throw Fail(405, "no such channel")

    /** Sends `{sender, data}` to the other members' connections (not back to the sender). */
    private fun send(c: Channel, me: Account, event: String, data: Map<String, Any?>) {
        val payload = m("sender" to m("uid" to me.uid, "email" to me.email, "name" to me.info["name"], "profile" to me.profile), "data" to data)
        io.allClients.filter { uidOf(it).let { u -> u != null && u != me.uid && u in c.members } }.forEach { it.sendEvent(event, payload) }
    }

    private fun chan(c: Channel) = m("cid" to c.cid, "type" to 0, "timestamp" to c.timestamp)

    private fun user(a: Account, me: Account) = m("uid" to a.uid, "email" to a.email, "name" to a.info["name"], "profile" to a.profile,
        "birthday" to a.info["birthday"], "height" to a.info["height"], "states" to a.info["states"], "meters" to s.meters(a, me))

    /** unread: how many other members have not read it yet; read: whether [me] has. */
    private fun msg(c: Channel, x: Message, me: Account?) = m("uid" to x.uid, "idx" to x.idx, "timestamp" to x.timestamp, "type" to x.type,
        "data" to x.data, "unread" to c.members.count { it != x.uid && (c.lastread[it] ?: 0) < x.idx },
        "read" to (me != null && (c.lastread[me.uid] ?: 0) >= x.idx))
}
