/*
 * Declares the values an implementer supplies for opening a socket.io client connection: its
 * options, identity, credentials and target address, the last given both as a URI and as a string.
 */
package me.sendlike.app.sockets.interfaces;

import io.socket.client.IO;

import java.net.URI;

import me.sendlike.app.sockets.types.DeviceType;

public interface Connectable {
    DeviceType getDeviceType();

    IO.Options getOptions();

    String getQuery();

    String getId();

    String getToken();

    URI getUri();

    String getUrl();

    String getRoom();
}
