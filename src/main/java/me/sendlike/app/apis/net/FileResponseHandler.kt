/*
 * Handles a file download for FileRequests.get. It reports success or failure as a bare
 * ResponseObject with no payload and passes byte progress to an optional listener.
 */
package me.sendlike.app.apis.net

import android.util.Log
import com.loopj.android.http.FileAsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseCode
import me.sendlike.app.apis.responses.ResponseObject
import java.io.File

internal class FileResponseHandler(private val errorListener: ErrorListener, private val listener: SuccessListener<Void?>,
                                   private val progressListener: MultipartRequest.ProgressListener?, file: File, append: Boolean) : FileAsyncHttpResponseHandler(file, append) {

    /**
     * Returning false asks the library to post callbacks through a handler instead of running them
     * on the worker thread.
     */
    public override fun getUseSynchronousMode(): Boolean {
        return false
    }

    /**
     * Drops the status code and throwable, so the caller sees only a generic ERROR with an empty
     * message.
     */
    override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, file: File?) {
        errorListener.onErrorResponse(ResponseObject<Void>(ResponseCode.ERROR, ""))
    }

    override fun onProgress(bytesWritten: Long, totalSize: Long) {
        Log.d(FileRequests.logTag, "transferred: $bytesWritten, $totalSize")
        if (progressListener != null) progressListener.transferred(bytesWritten, totalSize)
    }

    /**
     * The downloaded file is not passed on, so callers read the path they supplied themselves.
     */
    override fun onSuccess(statusCode: Int, headers: Array<Header>?, file: File?) {
        listener.onResponse(ResponseObject(ResponseCode.SUCCESS, ""))
    }

}
