/*
 * Picks a product's web image address from its image groups, preferring the group whose view type
 * matches the one saved in the app's shared preferences (looked up through Koin), and returns the
 * first image's display link, or its plain link when that is null.
 */
package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.data.suggestionsearch.remote.Image
import fr.valnodor.aoc2.data.suggestionsearch.remote.Product
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.java.KoinJavaComponent

class ProductSuggestionUtils {

    companion object {
        @JvmStatic
        fun getImageRealUrl(product: Product): String? {
            val sharedPreferences: Lazy<Aoc2SharedPreferences> = KoinJavaComponent.inject(
                Aoc2SharedPreferences::class.java
            )
            val webImageSrc: String? =
                if (product.cImageGroups != null) {
                    var cImageGroup = product.cImageGroups?.getOrNull(0)
                    // When a view type is saved but no group matches it, cImageGroup becomes null
                    // and the result is null; there is no fall back to the first group.
                    sharedPreferences.value.imageViewType?.let { device ->
                        cImageGroup = product.cImageGroups?.firstOrNull { it?.viewType == device }
                    }
                    cImageGroup?.let {
                        val image: Image? = it.images?.getOrNull(0)
                        if (image?.disBaseLink != null) image.disBaseLink else image?.link
                    }
                } else null
            return webImageSrc
        }

    }
}
