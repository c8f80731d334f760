// Stand-in for Crashlytics Answers (analytics, not rebuilt): a Fabric kit that does nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
