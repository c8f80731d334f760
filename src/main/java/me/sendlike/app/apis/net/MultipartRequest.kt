/*
 * Builds a Volley request whose body is a multipart form of files and text fields, and reports how
 * far serializing that body has progressed. The constructor fills a MultipartEntityBuilder with
 * file parts and then text parts, sums the file lengths into contentLength, and builds httpEntity
 * once. getBody later writes that entity through ProgressOutputStream, which compares the bytes
 * written with that sum. The reply is decoded as UTF-8 and handed on through notifyListener, which
 * subclasses can override.
 */
package me.sendlike.app.apis.net

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyLog
import me.sendlike.app.apis.types.MultipartFile
import org.apache.http.HttpEntity
import org.apache.http.entity.ContentType
import org.apache.http.entity.mime.HttpMultipartMode
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.apache.http.entity.mime.content.FileBody
import org.apache.http.util.CharsetUtils
import java.io.ByteArrayOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLConnection
import java.nio.charset.Charset

open class MultipartRequest(method: Int, url: String, files: Array<MultipartFile>?, private val textParams: Map<String, String>?, private val mListener: Response.Listener<String>,
                       errorListener: Response.ErrorListener, private val progressListener: ProgressListener?) : Request<String>(method, url, errorListener) {

    /**
     * Only the constructor adds to this builder; changes made after httpEntity is built do not
     * reach the body.
     */
    internal var entityBuilder = MultipartEntityBuilder.create()
    internal var httpEntity: HttpEntity
    /**
     * Sums only the file lengths, so text parts and multipart framing are written beyond it; e.g.
     * 1000 file bytes plus 200 other bytes end at 120 percent.
     */
    private var contentLength: Long = 0

    init {
        // Mode and charset are set before any part is added, so every part is encoded under them.
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
        try {
            entityBuilder.setCharset(CharsetUtils.get("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        files?.forEach {
            contentLength += this.addFilePart(it)
        }

        textParams?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            entityBuilder.addTextBody(key, value)
        }

        // Built once, here; getBody and getBodyContentType both read this same entity.
        httpEntity = entityBuilder.build()
    }

    private fun addFilePart(file: MultipartFile): Long {
        val fileName = file.getName()
        // The MIME type is resolved in order: the file's own type, then a guess from the file
        // name, then DEFAULT_BINARY, which is application/octet-stream.
        var type = file.getMimeType()
        if (type.isNullOrEmpty()) {
            type = URLConnection.guessContentTypeFromName(fileName) ?: ContentType.DEFAULT_BINARY.mimeType
        }

        // A null file throws NullPointerException here, while the request is still being
        // constructed.
        entityBuilder.addPart(file.getPartName(), FileBody(file.getFile()!!, ContentType.create(type), fileName))

        return file.length()
    }

    /**
     * Open so subclasses can change how a parsed reply is delivered; deliverResponse always routes
     * through it.
     */
    protected open fun notifyListener(response: String) {
        this.mListener.onResponse(response)
    }

    override fun deliverResponse(response: String) {
        notifyListener(response)
    }

    override fun getBody(): ByteArray {
        val bos = ByteArrayOutputStream()
        try {
            // The whole body is serialized into memory here, so progress tracks this copy, not the
            // network upload. Each call makes a new stream, so the count restarts at zero. An
            // IOException is passed on, so the request fails instead of sending a partial body.
            this.httpEntity.writeTo(ProgressOutputStream(bos, contentLength, progressListener))
        } catch (e: IOException) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream")
            throw e
        }

        return bos.toByteArray()
    }

    override fun getBodyContentType(): String {
        // This is the entity's own header value, so the multipart boundary that the builder
        // generated travels with it.
        return this.httpEntity.getContentType().getValue()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        return try {
             // The reply is decoded as UTF-8 whatever the response headers say, and it is stored
             // with the request's cache entry.
             Response.success(String(response.data, Charset.forName("UTF-8")), cacheEntry)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()

             Response.success(String(response.data, Charsets.UTF_8), cacheEntry)
        }

    }

    // Reports the bytes written so far and their share of the total file length; with no file
    // bytes to count, the share is 100.
    class ProgressOutputStream(out: OutputStream, private val totalLength: Long, private val listener: ProgressListener?) : FilterOutputStream(out) {
        private var bytesWritten: Long = 0

        /**
         * The count changes only when a listener is set; with no listener, bytes pass through
         * without being counted.
         */
        @Throws(IOException::class)
        override fun write(b: Int) {
            out.write(b)

            listener?.apply {
                bytesWritten++

                val percentage = if (totalLength > 0) (100.0f * bytesWritten / totalLength).toInt() else 100
                transferred(bytesWritten, percentage.toLong())
            }
        }

        @Throws(IOException::class)
        override fun write(buffer: ByteArray, offset: Int, length: Int) {
            out.write(buffer, offset, length)

            listener?.apply {
                bytesWritten += length.toLong()
                val percentage = if (totalLength > 0) (100.0f * bytesWritten / totalLength).toInt() else 100
                transferred(bytesWritten, percentage.toLong())
            }

        }
    }

    /**
     * Receives the running byte count and the whole-number percentage after every write.
     */
    interface ProgressListener {
        fun transferred(bytesWritten: Long, percentage: Long)
    }
}
