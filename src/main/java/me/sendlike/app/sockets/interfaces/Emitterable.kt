/*
 * Groups what one socket emit needs under settable properties; only event is non-null, so every
 * other part may be absent.
 */
package me.sendlike.app.sockets.interfaces

import io.socket.client.Ack
import io.socket.emitter.Emitter

import me.sendlike.app.sockets.callbacks.ErrorListener

import org.json.JSONObject

/**
 * Describes one socket emit by its event name, payload, ack and listeners. Every part has a
 * setter, so one instance can be reconfigured.
 */
interface Emitterable {
    var event: String

    var emitterListener: Emitter.Listener?

    var emitterObject: JSONObject?

    var ack: Ack?

    var errorListener: ErrorListener?
}
