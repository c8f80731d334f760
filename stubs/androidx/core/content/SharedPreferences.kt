// Replacement for core-ktx's SharedPreferences.edit extension (androidx.core:core-ktx, not served): runs
// the block on an Editor, then commits (commit = true) or applies it.
package androidx.core.content

import android.content.SharedPreferences

inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    if (commit) editor.commit() else editor.apply()
}
