// Stand-in for Firebase Cloud Messaging's RemoteMessage (push service, not rebuilt): a message's data map,
// which a test or run passes to the constructor.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
