/*
 * Keeps the signed-in user's account data (token, ids, profile, flags, point balance) in one
 * private SharedPreferences file, one key per value. Every setter opens an editor and applies a
 * single put, and every getter reads with a fixed default, so nothing is cached in the object
 * itself. The properties at the end route through the same methods, so a property and its get/set
 * pair always touch the same key. clear() wipes this file and the default preferences but writes
 * the sid back afterwards.
 */
package me.sendlike.app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

import me.sendlike.app.ApplicationLoader
import me.sendlike.app.consts.Preference

/**
 * Log tag used only by clear() when the default-preferences wipe throws.
 */
private const val TAG = "a"

/**
 * Key names in the account file; renaming one strands values already saved under the old name.
 */
private const val KEY_TOKEN = "token"
private const val KEY_UID = "uid"
private const val KEY_SID = "sid"
private const val KEY_PROFILE = "profile"
private const val KEY_PROFILE_COUNT = "profile_count"
private const val KEY_NAME = "name"
private const val KEY_EMAIL = "email"
private const val KEY_PREFERENCES_DEVICE = "preferences_device"
private const val KEY_ADDITIONAL = "additional"
private const val KEY_VERIFIED = "verified"
private const val KEY_ACTIVATED = "activated"
private const val KEY_PUSH = "push"
private const val KEY_POINT = "point"
private const val KEY_BLOCKED = "blocked"
private const val KEY_LANGUAGE = "language"

/**
 * Storing the values of the user
 */
object AccountPreferences {
    /**
     * ユーザー情報の保存場所を取得する
     *
     * @return ユーザーの保存場所
     */
    private fun getPreferences(): SharedPreferences {
        // The file is looked up on each call through the application context, so that context must
        // be set before any method here runs.
        return ApplicationLoader.sApplicationContext.getSharedPreferences(Preference.PREFERENCE_NAME_ACCOUNT, Context.MODE_PRIVATE)
    }

    /**
     * ユーザーのデータを消去する
     */
    fun clear() {

        // The sid is read before the wipe because it is the one value that outlives clear().
        val preferences = getPreferences()
        val editor = preferences.edit()
        val sid = getSid()

        editor.clear()
        // apply() updates the in-memory copy at once and writes to disk later, so the setSid below
        // lands after the clear rather than being erased by it.
        editor.apply()

        try {
            val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.sApplicationContext)
            val defaultEditor = defaultPreferences.edit()

            defaultEditor.clear()
            defaultEditor.apply()
            // If anything above in this block throws, the exception is only logged and the sid is
            // not written back.
            setSid(sid)
        } catch (e: Exception) {
            Log.d(TAG, Log.getStackTraceString(e))
        }

    }


    /**
     * access-tokenが保存されているか調べる
     *
     * @return access-tokenが保存されていればtrue
     */
    fun hasEnabledAccounts(): Boolean {
        // An unset token reads as "", so a fresh install gives false.
        return getToken().length > 0
    }


    /**
     * ユーザーにアクティベーションが完了したか否かを保存する
     *
     * @param activated アクティベーションが完了したか否か
     */
    fun setActivated(activated: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_ACTIVATED, activated)
        editor.apply()
    }


    /**
     * ユーザーのaccess-tokenを設定する
     *
     * @param token 設定するaccess-token
     */
    fun setToken(token: String) {
        val editor = getPreferences().edit()
        // Reading this back with getToken() also drives hasEnabledAccounts(); an empty string
        // counts as no account.
        editor.putString(KEY_TOKEN, token)
        editor.apply()
    }


    /**
     * ユーザーのuidを設定する
     *
     * @param uid ユーザーのuid
     */
    fun setUid(uid: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // Passing null removes the key, so getUid() then returns "" rather than null.
        editor.putString(KEY_UID, uid)
        editor.apply()
    }


    /**
     * ユーザーのsidを設定する
     *
     * @param sid ユーザーのsid
     */
    fun setSid(sid: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // clear() calls this to restore the sid it saved before wiping.
        editor.putString(KEY_SID, sid)
        editor.apply()
    }


    /**
     * ユーザーのポイントを設定する
     *
     * @param point 設定するポイント
     */
    fun setPoint(point: Float) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // Stored as a float; getPoint() returns 0 when nothing is saved.
        editor.putFloat(KEY_POINT, point)
        editor.apply()
    }

    fun setProfileCount(profileCount: Int) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // Read back by getProfileCount() with a default of 0.
        editor.putInt(KEY_PROFILE_COUNT, profileCount)
        editor.apply()
    }

    fun setProfile(profile: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // A null profile removes the key, after which getProfile() returns "".
        editor.putString(KEY_PROFILE, profile)
        editor.apply()
    }


    /**
     * ユーザーのブロック状態を設定する
     *
     * @param blocked ユーザーのブロック状態
     */
    fun setBlocked(blocked: Boolean) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // Read back by getBlocked(), which defaults to false.
        editor.putBoolean(KEY_BLOCKED, blocked)
        editor.apply()
    }


    /**
     * ユーザー名を設定する
     *
     * @param name ユーザー名
     */
    fun setName(name: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // A null name removes the key; getName() then returns "".
        editor.putString(KEY_NAME, name)
        editor.apply()
    }


    /**
     * ユーザーのデバイス設定を設定する
     *
     * @param preferencesDevice ユーザーのデバイス設定
     */
    fun setPreferencesDevice(preferencesDevice: Boolean) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // Read back by getPreferencesDevice(), which defaults to false.
        editor.putBoolean(KEY_PREFERENCES_DEVICE, preferencesDevice)
        editor.apply()
    }


    /**
     * ユーザーのメールアドレスを設定する
     *
     * @param email ユーザーのメールアドレス
     */
    fun setEmail(email: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // A null email removes the key; getEmail() then returns "".
        editor.putString(KEY_EMAIL, email)
        editor.apply()
    }


    /**
     * ユーザーの追加情報を設定する
     *
     * @param additional ユーザーの追加情報
     */
    fun setAdditional(additional: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // A null value removes the key; getAdditional() then returns "".
        editor.putString(KEY_ADDITIONAL, additional)
        editor.apply()
    }


    /**
     * ユーザーが選択している言語を設定する
     *
     * @param language ユーザーが選択している言語
     */
    fun setLanguage(language: String?) {
        val preferences = getPreferences()
        val editor = preferences.edit()
        // A null language removes the key; getLanguage() then returns "".
        editor.putString(KEY_LANGUAGE, language)
        editor.apply()
    }


    /**
     * ユーザーのアクティベーションが完了したか否かを取得する
     *
     * @return ユーザーのアクティベーションが完了したか否か
     */
    fun getActivated(): Boolean {
        // False until setActivated(true) is called, and false again after clear().
        return getPreferences().getBoolean(KEY_ACTIVATED, false)
    }


    /**
     * ユーザーのaccess-tokenを取得する
     *
     * @return ユーザーのaccess-token
     */
    fun getToken(): String {
        // "" when no token has been saved.
        return getPreferences().getString(KEY_TOKEN, "")
    }


    /**
     * ユーザーのuidを取得する
     *
     * @return ユーザーのuid
     */
    fun getUid(): String? {
        // "" when unset or after setUid(null).
        return getPreferences().getString(KEY_UID, "")
    }


    /**
     * ユーザーのsidを取得する
     *
     * @return ユーザーのsid
     */
    fun getSid(): String? {
        // "" when unset; clear() relies on this value surviving its wipe.
        return getPreferences().getString(KEY_SID, "")
    }

    fun getProfileCount(): Int {
        // 0 when the count was never saved or after clear().
        return getPreferences().getInt(KEY_PROFILE_COUNT, 0)
    }

    fun getProfile(): String? {
        // "" when no profile is saved.
        return getPreferences().getString(KEY_PROFILE, "")
    }

    /**
     * ユーザーが所有するポイントを取得する
     *
     * @return ユーザーが所有するポイント
     */
    fun getPoint(): Float {
        // 0f when no point value is saved.
        return getPreferences().getFloat(KEY_POINT, 0f)
    }


    /**
     * ユーザーがブロックされているか否かを取得する
     *
     * @return ユーザーがブロックされている場合true
     */
    fun getBlocked(): Boolean {
        // False when nothing is saved.
        return getPreferences().getBoolean(KEY_BLOCKED, false)
    }


    /**
     * ユーザー名を取得する
     *
     * @return ユーザー名
     */
    fun getName(): String? {
        // "" when no name is saved.
        return getPreferences().getString(KEY_NAME, "")
    }


    /**
     * ユーザーのデバイス設定を取得する
     *
     * @return ユーザーのデバイス設定
     */
    fun getPreferencesDevice(): Boolean {
        // False when nothing is saved.
        return getPreferences().getBoolean(KEY_PREFERENCES_DEVICE, false)
    }


    /**
     * ユーザーのメールアドレスを取得する
     *
     * @return ユーザーのメールアドレス
     */
    fun getEmail(): String? {
        // "" when no email is saved.
        return getPreferences().getString(KEY_EMAIL, "")
    }


    /**
     * ユーザーの追加情報を取得する
     *
     * @return ユーザーの追加情報
     */
    fun getAdditional(): String? {
        // "" when nothing is saved.
        return getPreferences().getString(KEY_ADDITIONAL, "")
    }


    /**
     * ユーザーが選択した言語を取得する
     *
     * @return ユーザーが選択した言語
     */
    fun getLanguage(): String? {
        // "" when no language is saved.
        return getPreferences().getString(KEY_LANGUAGE, "")
    }


    /**
     * ユーザーが認証済みか否かを保存する
     *
     * @param verified ユーザーが認証済みか否か
     */
    fun setVerified(verified: Boolean) {
        val editor = getPreferences().edit()
        // Read back by getVerified(), which defaults to false.
        editor.putBoolean(KEY_VERIFIED, verified)
        editor.apply()
    }


    /**
     * ユーザーが認証済みか否かを取得する
     *
     * @return ユーザーが認証済みの場合true
     */
    fun getVerified(): Boolean {
        // False until setVerified(true) is called, and false again after clear().
        return getPreferences().getBoolean(KEY_VERIFIED, false)
    }

    // The callers read and assign these as properties; the JVM names keep clear of the getters and setters above.
    var uid @JvmName("uid") get() = getUid(); @JvmName("uid") set(v) = setUid(v)
    /**
     * Each property here forwards to its get/set pair, so reading one always goes back to the
     * preference file and assigning one is an apply() write.
     */
    var language @JvmName("language") get() = getLanguage(); @JvmName("language") set(v) = setLanguage(v)
    var preferencesDevice @JvmName("preferencesDevice") get() = getPreferencesDevice(); @JvmName("preferencesDevice") set(v) = setPreferencesDevice(v)
    var sid @JvmName("sid") get() = getSid(); @JvmName("sid") set(v) = setSid(v)
    var activated @JvmName("activated") get() = getActivated(); @JvmName("activated") set(v) = setActivated(v)
    var blocked @JvmName("blocked") get() = getBlocked(); @JvmName("blocked") set(v) = setBlocked(v)
    var profile @JvmName("profile") get() = getProfile(); @JvmName("profile") set(v) = setProfile(v)
    var name @JvmName("name") get() = getName(); @JvmName("name") set(v) = setName(v)
    var verified @JvmName("verified") get() = getVerified(); @JvmName("verified") set(v) = setVerified(v)
    /**
     * Assigning an empty string here makes hasEnabledAccounts() return false.
     */
    var token @JvmName("token") get() = getToken(); @JvmName("token") set(v) = setToken(v)
    var profileCount @JvmName("profileCount") get() = getProfileCount(); @JvmName("profileCount") set(v) = setProfileCount(v)
    var email @JvmName("email") get() = getEmail(); @JvmName("email") set(v) = setEmail(v)
    var additional @JvmName("additional") get() = getAdditional(); @JvmName("additional") set(v) = setAdditional(v)
    /**
     * Reads default to 0f like getPoint().
     */
    var point @JvmName("point") get() = getPoint(); @JvmName("point") set(v) = setPoint(v)
}
