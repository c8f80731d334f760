/*
 * Builds media URLs from the client's apiUrl, with an image type plus either a tag or a uid as
 * query values, and loads them into an ImageView through Glide. Each tag or uid load shows a
 * placeholder and applies center crop and rounded corners. Locked images are also blurred, and
 * circle swaps the corner rounding for a circular crop. loadUri loads a local Uri with only the
 * placeholder and center crop, and fetch fills Glide's cache for a tag without any view.
 */
package me.sendlike.app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import me.sendlike.app.apis.types.ImageType
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference

/**
 * === Wrap of Glide lib to more simple work with app API ===
 */
class ImageLoader {
  companion object {
    private fun buildTagUrl(context: Context, tag: String, imageType: ImageType): String {
      // Tag and uid lookups share one endpoint and differ only in the query parameter. imageType
      // goes in through its string form.
      return "${ApiHolder.client.apiUrl}/media/files?type=${imageType}&tag=${tag}"
    }

    private fun buildUidUrl(context: Context, uid: String, imageType: ImageType): String {
      return "${ApiHolder.client.apiUrl}/media/files?type=${imageType}&uid=${uid}"
    }

    private fun loadImage(
      context: Context,
      view: ImageView,
      url: String,
      loadingResId: Int = 0,
      circle: Boolean = false,
      locked: Boolean = false,
      darkMode: Boolean = false,
    ) {
      // Load request builder
      val request: RequestBuilder<Drawable>

      // If photo should blur
      if (locked) {
        // The steps run in order: the corners are rounded first, then the result is blurred with
        // the radius and sampling from Preference.
        val multi = MultiTransformation(RoundedCorners(12), BlurTransformation(Preference.PROFILE_LOCK_RADIUS, Preference.PROFILE_LOCK_SAMPLING))
        request = Glide.with(context).load(url)
          .apply(RequestOptions.placeholderOf(loadingResId))
          .apply(RequestOptions.centerCropTransform())
          .apply(RequestOptions.bitmapTransform(multi))
          .apply {
            // A circle replaces the transformation above, so the blur is applied again before it.
            if (circle) {
              apply(RequestOptions.bitmapTransform(MultiTransformation(BlurTransformation(Preference.PROFILE_LOCK_RADIUS, Preference.PROFILE_LOCK_SAMPLING), CircleCrop())))
            }
          }
      } else {
        val multi = MultiTransformation(RoundedCorners(12))
        request = Glide.with(context).load(url)
          .apply(RequestOptions.placeholderOf(loadingResId))
          .apply(RequestOptions.centerCropTransform())
          .apply(RequestOptions.bitmapTransform(multi))
          .apply {
            // As in the locked branch, the circle crop replaces the rounded-corner transformation
            // instead of adding to it.
            if (circle) {
              apply(RequestOptions.circleCropTransform())
            }
          }
      }

      // Load image to the view
      request.into(view)
    }

    /**
     * Unlike the URL loads, no rounded corners, blur or circle option applies here.
     */
    fun loadUri(context: Context, image: ImageView, uri: Uri, loadingResId: Int = 0) {
      Glide.with(context).load(uri)
        .apply(RequestOptions.placeholderOf(loadingResId))
        .apply(RequestOptions.centerCropTransform())
        .into(image)
    }

    fun tagLoad(
      context: Context,
      image: ImageView,
      tag: String,
      imageType: ImageType = ImageType.SMALL,
      loadingResId: Int = 0,
      circle: Boolean = false,
      locked: Boolean = false,
      darkMode: Boolean = false,
    ) {
      loadImage(context, image, buildTagUrl(context, tag, imageType), loadingResId, circle, locked, darkMode)
    }

    fun uidLoad(
      context: Context,
      image: ImageView,
      uid: String,
      imageType: ImageType = ImageType.SMALL,
      loadingResId: Int = 0,
      circle: Boolean = false,
      locked: Boolean = false,
    ) {
      loadImage(context, image, buildUidUrl(context, uid, imageType), loadingResId, circle, locked)
    }

    fun fetch(context: Context, tag: String, imageType: ImageType = ImageType.SMALL) {
      // preload fetches and caches the image with no target, so a later tagLoad with the same tag
      // and type can be served from Glide's cache.
      Glide.with(context).load(buildTagUrl(context, tag, imageType)).preload()
    }
  }
}
