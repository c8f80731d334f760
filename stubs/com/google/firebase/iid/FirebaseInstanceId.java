// Stand-in for Firebase's FirebaseInstanceId (push service, not rebuilt): the install token is a random
// UUID made on first use and kept in SharedPreferences of its own ("com.google.firebase.iid").
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // The real SDK takes the application context from its own init provider; here the process's.
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        // The token is never null here, while the SDK's getToken can return null until its token
        // has been fetched in the background.
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
