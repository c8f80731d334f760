package me.sendlike.app.sockets.interfaces;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import me.sendlike.app.sockets.callbacks.ErrorListener;

import org.json.JSONObject;

/**
 * Describes one socket emit by its event name, payload, ack and listeners. Every part has a
 * setter, so one instance can be reconfigured.
 */
public interface Emitterable {
    String getEvent();

    Emitter.Listener getEmitterListener();

    JSONObject getEmitterObject();

    Ack getAck();

    ErrorListener getErrorListener();

    void setEvent(String event);

    void setAck(Ack ack);

    void setEmitterListener(Emitter.Listener emitterListener);

    void setEmitterObject(JSONObject emitterObject);

    void setErrorListener(ErrorListener errorListener);
}
