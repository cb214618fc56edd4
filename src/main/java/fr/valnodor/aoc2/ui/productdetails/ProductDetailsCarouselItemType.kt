package fr.valnodor.aoc2.ui.productdetails

/**
 * One page of the product images carousel: an image url or a YouTube video url, and which of the
 * two it is.
 */
class ProductDetailsCarouselItemType(val value: String, val type: Type) {
    enum class Type { IMAGE, YOUTUBE_VIDEO }
}
