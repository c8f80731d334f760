// Stand-in for the Facebook SDK's LoginManager (sign-in service, not rebuilt). A login answers, on the
// main looper after the call (so after the app's registerCallback), the callback registered last:
// onCancel while no identity is set, else onSuccess with an AccessToken holding the identity's token.
// A test or run sets the identity with LoginManager.setIdentity(token, email, name); null clears it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static AccessToken identity;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public static void setIdentity(String token, String email, String name) {
        identity = token == null ? null : new AccessToken(token, email, name);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored here, while the SDK delivers results through it from
        // onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored, and no login screen opens.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (identity == null) callback.onCancel();
                else callback.onSuccess(new LoginResult(identity));
            }
        });
    }
}
