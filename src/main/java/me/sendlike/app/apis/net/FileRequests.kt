/*
 * Sends file transfers through the async HTTP library rather than Volley. get streams a response
 * into a local file, and post uploads one or more files as multipart parts. Each call builds its
 * own AsyncHttpClient with the file response timeout and copies the given headers onto it.
 * FileResponseHandler or JsonResponseHandler then turns the outcome into ResponseObject callbacks
 * and forwards progress. When setup throws, the method logs the error and returns null without
 * calling either listener.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestHandle
import com.loopj.android.http.RequestParams
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.consts.Request
import me.sendlike.app.apis.consts.Tag
import me.sendlike.app.apis.types.MultipartFile
import java.io.File
import java.net.URLConnection

class FileRequests {

    companion object {
        internal val logTag = Tag.PREFIX + "_"+ FileRequests::class.java.simpleName
    }

    /**
     * Sends an empty parameter set. The handler is built with append false, so an existing file at
     * that path is overwritten rather than extended.
     */
    fun get(url: String, file: File, headers: Map<String, String>, listener: SuccessListener<Void?>, errorListener: ErrorListener,
            progressListener: MultipartRequest.ProgressListener?): RequestHandle? {

        val client = AsyncHttpClient()
        client.setResponseTimeout(Request.RESPONSE_FILE_TIMEOUT)

        val params = RequestParams()

        try {
            for (entry in headers) {
                client.addHeader(entry.key, entry.value)
            }

        } catch (e: Exception) {
            Log.d(logTag, Log.getStackTraceString(e))
            return null
        }

        Log.d(logTag, url)
        return client.get(url, params, FileResponseHandler(errorListener, listener, progressListener, file, false))
    }

    /**
     * Adds parts to the caller's requestParams object, so that object is changed by this call. A
     * null file makes file!! throw; the catch turns that into a null return with no callback.
     */
    fun <T : Any> post(url: String, requestParams: RequestParams, multipartFiles: Array<MultipartFile>, headers: Map<String, String>,
                 listener: SuccessListener<T>, errorListener: ErrorListener, classOf: Class<T>, progressListener: MultipartRequest.ProgressListener?): RequestHandle? {
        val client = AsyncHttpClient()
        client.setResponseTimeout(Request.RESPONSE_FILE_TIMEOUT)

        for (entry in headers) {
            client.addHeader(entry.key, entry.value)
        }

        try {
            for (multipartFile in multipartFiles) {
                val file = multipartFile.file
                var mimeType = multipartFile.mimeType
                val fileName = file!!.name

                // Falls back to guessing from the file extension, which can still return null when
                // the extension is unknown.
                if (mimeType.isNullOrEmpty()) {
                    mimeType = URLConnection.guessContentTypeFromName(fileName)
                }

                requestParams.put(multipartFile.partName, file, mimeType, fileName)
            }

        } catch (e: Exception) {
            Log.d(logTag, Log.getStackTraceString(e))
            return null
        }
        Log.d(logTag, url)

        // Make a POST request and send params
        return client.post(url, requestParams, JsonResponseHandler(listener, classOf, errorListener, progressListener))
    }

    fun <T : Any> post(url: String, file: File, mimeType: String?, headers: Map<String, String>, listener: SuccessListener<T>, errorListener: ErrorListener,
                 classOf: Class<T>, progressListener: MultipartRequest.ProgressListener?): RequestHandle? {
        // A single file is wrapped in a new RequestParams. mimeType may be null.
        return post(url, RequestParams(), arrayOf(MultipartFile(file, mimeType)), headers, listener, errorListener, classOf, progressListener)
    }
}
