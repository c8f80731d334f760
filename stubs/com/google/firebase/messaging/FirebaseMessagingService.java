// Stand-in for Firebase Cloud Messaging's service base class (push service, not rebuilt). No push host
// exists: a test or run delivers a message as the host would, by calling onMessageReceived on the app's
// service, e.g. Robolectric.buildService(PreferenceMessagingService.class).create().get()
//     .onMessageReceived(new RemoteMessage(data)).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
