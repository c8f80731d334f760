/*
 * Builds File paths in the app's cache directories, with names from Md5Util.MD5 of a seed. No file
 * is created on disk.
 */
package me.sendlike.app.utils

import android.content.Context
import java.io.File
import java.util.Date
import java.util.UUID

object TempFiles {
  fun getTempFile(context: Context): File {
    // The seed is the current time in milliseconds, so two calls in the same millisecond return
    // the same path.
    return File(context.cacheDir, Md5Util.MD5(Date().time.toString()))
  }

  fun getTempFile(context: Context, tag: String, type: String): File {
    // The same tag and type always map to the same path, so a cached file can be found again.
    return File(context.cacheDir, Md5Util.MD5("$tag:$type"))
  }

  /**
   * Returns a file with a random name in [Context.getCacheDir]
   */
  fun getNewTempFile(context: Context): File {
    return File(context.cacheDir, Md5Util.MD5(UUID.randomUUID().toString()))
  }

  fun getCacheDirFile(context: Context, fileName: String): File {
    return File(context.cacheDir, fileName)
  }

  fun getTempFileWithExtension(context: Context, extension: String): File {
    // A missing leading dot is added, so "jpg" and ".jpg" both end the name in ".jpg".
    return File(context.cacheDir, Md5Util.MD5(UUID.randomUUID().toString()) + (if (!extension.startsWith(".")) "." else "") + extension)
  }

  fun getExtTempFileWithExtension(context: Context, extension: String): File {
    return File(context.externalCacheDir, Md5Util.MD5(UUID.randomUUID().toString()) + (if (!extension.startsWith(".")) "." else "") + extension)
  }
}
