/*
 * Copies streams and files, turns content Uris into local files, reads a Uri's display name and
 * size, makes and deletes directories and formats byte counts. The stream-to-stream write is the
 * shared copy loop. getFile and the Uri write use it to drain a ContentResolver stream into a
 * file, while file-scheme Uris skip the resolver and use their path. Several helpers report
 * failure by a null, zero or empty result, or by returning the target path whether or not data
 * reached it.
 */
package me.sendlike.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import kotlin.math.log10
import kotlin.math.pow

object FileUtils {
  private const val TAG = "i"
  private val LOCK = Any()
  private val FILE_SCHEME = "file"

  /* Utils */

  fun copy(src: File, dst: File) {
    FileInputStream(src).use { input ->
      FileOutputStream(dst).use { output ->
        val sourceChannel = input.channel
        val destChannel = output.channel

        sourceChannel.transferTo(0, sourceChannel.size(), destChannel)
      }
    }
  }

  fun getFile(context: Context, input: Uri): File {
    return getFile(context, input, TempFiles.getTempFile(context), 256)
  }

  fun getFile(context: Context, input: Uri, temp: File, bufferSize: Int): File {
    try {
      // The parent directory is made first, and if that fails nothing is copied. Any exception,
      // such as an unreadable Uri, is swallowed, so the returned temp path may be missing or only
      // partly written.
      if (!mkdirs(File(temp.parent!!))) return File(temp.path)
      // A file-scheme Uri yields the source file itself, not a copy, so deleting the result
      // deletes the source.
      if (input.scheme == FILE_SCHEME) return File(input.path!!)
      context.contentResolver.openInputStream(input)!!.use { inputStream ->
        FileOutputStream(temp, false).use { outputStream -> write(inputStream, outputStream, bufferSize) }
      }
      return File(temp.path)
    } catch (e: Exception) {
    }
    return File(temp.path)
  }

  fun getFileNameFromUri(context: Context, uri: Uri): String {
    if (uri.scheme == FILE_SCHEME) {
      return File(uri.path!!).name
    }
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    return try {
      if (cursor != null) {
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // Only the first row is read. A null cursor or no row gives an empty name, and the finally
        // block closes the cursor even after the early return.
        if (cursor.moveToFirst()) {
          return cursor.getString(nameIndex)
        }
      }
      ""
    } finally {
      cursor?.close()
    }
  }

  fun getFileExtension(fileName: String): String? {
    if (fileName.isNotEmpty()) {
      // Splits only at the last dot that is followed by non-dot characters: "photo.tar.GZ" gives
      // ".gz", while "README" and "file." stay whole and give null.
      val parts = fileName.split("\\.(?=[^\\.]+$)".toRegex())
      return when (parts.size) {
        2 -> "." + parts[1].lowercase(Locale.getDefault())
        else -> null
      }
    }
    return null
  }

  fun getSize(context: Context, uri: Uri): Long {
    if (uri.scheme == FILE_SCHEME) {
      return File(uri.path!!).length()
    }
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    try {
      if (cursor != null) {
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        if (cursor.moveToFirst()) {
          return cursor.getLong(sizeIndex)
        }
      }
      return 0
    } finally {
      cursor?.close()
    }
  }

  operator fun get(directory: String, filename: String): File? {
    val folder = File(directory)
    return if (mkdirs(folder)) {
      File(directory, filename)
    } else null
  }

  fun joinPath(directory: String, path: String): File {
    return File(directory, path)
  }

  fun exists(path: String): Boolean {
    return File(path).exists()
  }

  fun mkdirs(file: File?): Boolean {
    return file != null && (file.exists() || file.mkdirs())
  }

  fun createTempFile(path: String, suffix: String): File? {
    val name = UUID.randomUUID().toString()
    val folder = File(path)

    return if (mkdirs(folder)) {
      // The UUID is only the prefix. createTempFile adds its own unique part and the suffix, and
      // creates the empty file on disk.
      File.createTempFile(name, suffix, folder)
    } else null
  }

  fun deleteDirectory(directory: File): Boolean {
    // Children go first because a directory must be empty before it can be deleted. Their failures
    // are ignored, and only the final delete decides the result. A plain file has no listing and
    // is simply deleted, so deleteFile serves both files and directories.
    if (directory.exists()) {
      val files = directory.listFiles()
      if (null != files) {
        for (i in files.indices) {
          if (files[i].isDirectory) {
            deleteDirectory(files[i])
          } else {
            files[i].delete()
          }
        }
      }
    }
    return directory.delete()
  }

  fun deleteFile(path: String): Boolean = deleteDirectory(File(path))

  fun getSize(path: String): Long = File(path).length()

  fun read(input: File): String {
    val result = StringBuffer("")
    try {
      val reader = BufferedReader(FileReader(input))
      try {
        do {
          // readLine strips line endings and none are added back, so the lines are joined
          // directly. Errors are swallowed, which leaves whatever was read so far, possibly
          // nothing.
          val line = reader.readLine() ?: break
          result.append(line)
        } while (true)
      } finally {
        reader.close()
      }
    } catch (e: Exception) {
    }
    return result.toString()
  }

  fun write(input: Bitmap, output: File, format: Bitmap.CompressFormat, quality: Int): File {
    var out: FileOutputStream? = null
    try {
      // Nothing is written if the parent directory cannot be made, and the output path is still
      // returned. A failure to open or write the file reaches the caller.
      if (!mkdirs(File(output.parent!!))) return File(output.path)
      out = FileOutputStream(output, false)
      input.compress(format, quality, out)
    } finally {
      try {
        // Errors from closing are ignored.
        out?.close()
      } catch (e: Exception) {
      }
    }

    return File(output.path)
  }

  fun write(context: Context, input: Uri, output: File, bufferSize: Int): File {
    // A failure to read or write reaches the caller.
    context.contentResolver.openInputStream(input)!!.use { inputStream ->
      FileOutputStream(output, false).use { outputStream -> write(inputStream, outputStream, bufferSize) }
    }

    return File(output.path)
  }

  fun write(input: ByteArray, output: OutputStream, bufferSize: Int): Int {
    val stream = ByteArrayInputStream(input)
    val buffer = ByteArray(bufferSize)
    var result = 0

    var count = stream.read(buffer)

    while (-1 != count) {
      output.write(buffer, 0, count)
      result += count
      count = stream.read(buffer)
    }

    return result
  }

  /**
   * Copies [input] to [output] through a buffer of [bufferSize] bytes.
   *
   * @return the number of bytes copied
   */
  fun write(input: InputStream, output: OutputStream, bufferSize: Int): Int {
    val buffer = ByteArray(bufferSize)
    var result = 0

    // Only the count bytes actually read are written, and the loop ends only when read returns -1
    // at end of stream.
    var count = input.read(buffer)

    while (-1 != count) {
      output.write(buffer, 0, count)
      result += count
      count = input.read(buffer)
    }

    return result
  }

  fun readableFileSize(size: Long): String {
    // Sizes of 0 or less return a bare "0" with no unit. Otherwise digitGroups is the floor of the
    // base-1024 logarithm. For example, 1536 gives 1.06, so 1, and 1536 / 1024 = 1.5 prints as
    // "1.5 KB", while 500 gives "500 B".
    if (size <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
  }
}
