/*
 * Keeps a shared API client, built from the SDK's API URL, in a companion property.
 */
package me.sendlike.app.client

import android.content.Context
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.consts.SDK

class ApiHolder(val context: Context) {

    companion object {
        var client = ApiClient(SDK.INSTANCE.getAPI_URL())
    }

}
