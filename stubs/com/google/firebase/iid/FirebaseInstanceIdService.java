// Stand-in for Firebase's instance id service base class (push service, not rebuilt). A test or run
// signals a new token as the host would, by calling onTokenRefresh on the app's service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
