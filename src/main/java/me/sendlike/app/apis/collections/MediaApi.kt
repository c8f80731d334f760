/*
 * Moves files to and from the media endpoint's files path. Unlike the JSON collections, requests
 * go through a new FileRequests object with getHeaders(), not through jsonRequest, the retry
 * policy or queue. Each method returns the RequestHandle? that FileRequests hands back. The two
 * GET methods differ only in keying by tag or by uid.
 */
package me.sendlike.app.apis.collections

import com.loopj.android.http.RequestHandle
import java.io.File
import me.sendlike.app.apis.ApiClient
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.net.FileRequests
import me.sendlike.app.apis.net.ApiRequest
import me.sendlike.app.apis.net.MultipartRequest
import me.sendlike.app.apis.responses.media.FilesResponse
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.apis.types.MediaFileType

class MediaApi(client: ApiClient) : ApiRequest(client) {
    init {
        setEndpoint("media")
    }

    fun getFiles(
        tag: String,
        imageType: ImageType,
        file: File,
        id: String? = null,
        listener: SuccessListener<Void?>,
        errorListener: ErrorListener,
        progressListener: MultipartRequest.ProgressListener? = null
    ): RequestHandle? {
        // type is the text of imageType.toString(). id joins the query only when non-null, so
        // leaving it out sends no id key at all.
        val query = HashMap<String, String>()

        query["tag"] = tag
        query["type"] = imageType.toString()

        if (id != null) {
            query["id"] = id
        }

        return buildUrl("files", query).let {
            FileRequests().get(
                it,
                file,
                getHeaders(),
                listener,
                errorListener,
                progressListener
            )
        }
    }

    fun getUserFiles(
        uid: String,
        imageType: ImageType,
        file: File,
        id: String? = null,
        listener: SuccessListener<Void?>,
        errorListener: ErrorListener,
        progressListener: MultipartRequest.ProgressListener? = null
    ): RequestHandle? {
        // The query is the same as in getFiles except that uid replaces tag; both hit the same
        // files path.
        val query = HashMap<String, String>()
        query["uid"] = uid
        query["type"] = imageType.toString()

        if (id != null) {
            query["id"] = id
        }

        return buildUrl("files", query).let {
            FileRequests().get(
                it,
                file,
                getHeaders(),
                listener,
                errorListener,
                progressListener
            )
        }
    }

    fun postFiles(
        file: File,
        type: MediaFileType = MediaFileType.MEDIA,
        listener: SuccessListener<FilesResponse>,
        errorListener: ErrorListener,
        progressListener: MultipartRequest.ProgressListener? = null
    ): RequestHandle? {
        // The upload is always sent with the content type "image/unknown" whatever the file holds,
        // and its reply is parsed into FilesResponse. type defaults to MEDIA.
        val query = HashMap<String, String>()
        query["type"] = type.toString()

        return buildUrl("files", query).let {
            FileRequests().post(
                it, file, "image/unknown", getHeaders(),
                listener,
                errorListener,
                FilesResponse::class.java,
                progressListener
            )
        }

    }
}
