/*
 * Base for screens that use the shared socket: each resume asks ApplicationLoader to connect its
 * socket manager, and sendPacket emits through that manager. Without a manager, sendPacket gives
 * the packet's error listener a network error built locally and returns null.
 */
package me.sendlike.app.activities.base

import android.os.Bundle
import java.util.Date
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.sockets.interfaces.Emitterable
import me.sendlike.app.sockets.responses.ResultResponse
import me.sendlike.app.sockets.responses2.SocketResponse

open class SocketActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		ApplicationLoader.connectSocketManager()
	}

	open fun sendPacket(emitter: Emitterable) : io.socket.emitter.Emitter? {
		if (ApplicationLoader.socketManager != null) {
			return ApplicationLoader.socketManager?.emit(emitter)
		} else {
			// Built locally so the error listener gets the same ResultResponse type a socket reply
			// would have, with Code.UNKNOWN and the default network message.
			val errorResponse = ResultResponse(SocketResponse(0L, Date()))

			errorResponse.code = Code.UNKNOWN
			errorResponse.description = getString(R.string.message_error_network_default)

			emitter.errorListener!!.onResponse(errorResponse)

			return null
		}
	}

	companion object
	{
		private val TAG = "b"
	}
}
