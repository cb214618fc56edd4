/*
 * Builds a shareable product from a map holding a message with placeholders and an optional Base64
 * image, then opens the system share chooser for it. shareProductItem substitutes wording and
 * base-URL placeholders and decodes the image into a ProductToShare; shareProduct stores that
 * bitmap in MediaStore to get a URI and sends text, plus the image when a URI exists, via
 * ACTION_SEND.
 */
package fr.valnodor.aoc2.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.java.KoinJavaComponent

object ShareUtils {

   class ProductToShare(var message: String, var bitmap: Bitmap?)

  @JvmStatic
  fun shareProductItem(map: Map<String, Any>): ProductToShare {
    /**
     * The cast throws if the value is present but is not a String; an absent key gives null.
     */
    var message = map[MESSAGE_TO_SHARE_KEY] as String?
    if (message != null) {

      val aoc2SharedPreferences =
        KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
      // Replaces the literal token "share-message" with the configured wording, when that wording
      // exists.
      aoc2SharedPreferences.wordingConfig?.getValue("share-message")?.let { shareMessage ->
        message = message?.replace("share-message", shareMessage)
      }

      aoc2SharedPreferences.localConfig.getValue("BASE_URL_SHARE")?.let { baseUrlShare ->
        message = message?.replace("BASE_URL_SHARE/", baseUrlShare.removeSuffix("/") + "/")
      }
    }

    val imageBase64 = map[IMAGE_TO_SHARE_KEY] as String?
    val productToShare: ProductToShare? = message?.let {
      if (imageBase64 != null) {
        // Flag 0 is Base64.DEFAULT; invalid Base64 makes decode throw IllegalArgumentException.
        val imageBytes: ByteArray = Base64.decode(imageBase64, 0)
        // decodeByteArray returns null for bytes it cannot decode, and the product is then shared
        // without an image.
        val decodedImage: Bitmap? = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        ProductToShare(it, decodedImage)
      } else ProductToShare(it, null)
    }
    /**
     * Without a message the result is an empty ProductToShare, even if an image was supplied.
     */
    return productToShare ?: ProductToShare("", null)
  }

  @JvmStatic
  fun shareProduct(activity: Activity, productToShare: ProductToShare?) {
    if (productToShare != null) {
      val intent: Intent
      val path: String? =
        if (productToShare?.bitmap != null) productToShare?.bitmap?.let {
          // insertImage saves the bitmap to the shared image store and returns its content URI
          // string, or null on failure.
          MediaStore.Images.Media.insertImage(activity.contentResolver, productToShare?.bitmap, "", null)
        } else null
      val uri: Uri? = if (path != null) Uri.parse(path) else null
      intent = Intent(Intent.ACTION_SEND)
      intent.putExtra(Intent.EXTRA_TEXT, productToShare.message)
      // Attach the image only when it could be stored, otherwise share plain text
      if (uri != null) {
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/*"
        // Lets the receiving app read the image URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      } else {
        intent.type = "text/plain"
      }
      activity.startActivity(Intent.createChooser(intent, ""))
    }
  }

  private const val IMAGE_TO_SHARE_KEY = "image"
  private const val MESSAGE_TO_SHARE_KEY = "message"
}
