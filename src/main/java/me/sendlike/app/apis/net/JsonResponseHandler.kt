/*
 * Handles an upload response for FileRequests.post. It parses the body as JSON into a
 * ResponseObject of the requested class. Transport failures, parse failures and listener
 * exceptions all reach the error listener as the same generic ERROR.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseCode
import me.sendlike.app.apis.responses.ResponseObject
import org.json.JSONObject

internal class JsonResponseHandler<T : Any>(private val listener: SuccessListener<T>, private val classOf: Class<T>, private val errorListener: ErrorListener,
                                            private val progressListener: MultipartRequest.ProgressListener?) : AsyncHttpResponseHandler() {

    public override fun getUseSynchronousMode(): Boolean {
        return false
    }

    /**
     * The status code and response body are ignored, so any error details from the server never
     * reach the caller.
     */
    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
        errorListener.onErrorResponse(ResponseObject<Void>(ResponseCode.ERROR, ""))
    }

    /**
     * Logs under the FileRequests tag, not a tag of its own, and forwards progress only when a
     * listener was given.
     */
    override fun onProgress(bytesWritten: Long, totalSize: Long) {
        Log.d(FileRequests.logTag, "transferred: $bytesWritten, $totalSize")
        if (progressListener != null) progressListener.transferred(bytesWritten, totalSize)
    }

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
        // A null body becomes "", which JSONObject rejects, so errorListener is called instead.
        // Bytes are decoded with the platform default charset.
        val responseText = if (responseBody != null) String(responseBody) else ""
        Log.d(FileRequests.logTag, responseText)
        try {
            // Parse errors and listener exceptions are logged at debug level and reach
            // errorListener as a generic ERROR.
            listener.onResponse(ResponseObject(JSONObject(responseText), classOf))
        } catch (e: Exception) {
            Log.d(FileRequests.logTag, Log.getStackTraceString(e))
            errorListener.onErrorResponse(ResponseObject<Void>(ResponseCode.ERROR, ""))
        }

    }

}
