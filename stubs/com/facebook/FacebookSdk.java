// Stand-in for the Facebook SDK (sign-in service, not rebuilt): nothing to set up; the SDK's request
// codes are the 100 from CallbackManagerImpl.RequestCodeOffset.Login's (0xface) on.
package com.facebook;

import android.content.Context;

import com.facebook.internal.CallbackManagerImpl;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        int first = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        return requestCode >= first && requestCode < first + 100;
    }
}
