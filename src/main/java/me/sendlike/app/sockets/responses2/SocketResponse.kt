/*
 * Holds a reply number and an optional timestamp; the second constructor takes both from another
 * response, sharing the same Date object.
 */
package me.sendlike.app.sockets.responses2

import java.util.Date

open class SocketResponse(var reply: Long,
            var timestamp: Date?) {
    constructor(baseResponse: SocketResponse) : this(baseResponse.reply, baseResponse.timestamp)
}
