// Stand-in for the Facebook SDK's CallbackManagerImpl (sign-in service, not rebuilt): the stand-in
// LoginManager answers without an activity result, so none is ever pending here.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public enum RequestCodeOffset {
        /**
         * Only Login exists here, while the SDK's enum lists further offsets such as Share.
         */
        Login;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
