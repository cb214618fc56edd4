/*
 * Adapts a wishlist for a RecyclerView whose single backing list mixes product entries with a
 * loading marker. The view type is chosen per position by the element's runtime type, and binding
 * either fills a sliding product row or toggles a progress spinner. Callers append products with
 * `addNewWishlistItems`, drop them by id with `removeItem`, and bracket a page load with
 * `addLoading`/`removeLoading`. Every list change is followed by a matching insert or remove
 * notification, so positions seen by the RecyclerView stay in step with `productsList`.
 */
package fr.valnodor.aoc2.ui.wishlist.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.custom.wishlist.SlidingWishlistItemView

class WishlistAdapter(private val wishlistItemListener: WishlistItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Holds `LocalProductMainDetails` rows plus the `LOADING` Int used as a marker, which is why the
   * element type is `Any`.
   */
  private val productsList: MutableList<Any> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    when (viewType) {
      ITEM -> {
        val productView = LayoutInflater.from(parent.context)
          .inflate(R.layout.products_wishlist_item, parent, false)
        ProductViewHolder(productView)
      }

      else -> {
        val loadingView = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_loading, parent, false)
        LoadingViewHolder(loadingView)
      }
    }

  /**
   * Read by the loading holder when it binds: the spinner shows only while this is true.
   */
  private var isLoadingAdded = false


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ProductViewHolder -> {
        val product = productsList[position]
        product.let { holder.slidingWishlistItemView.setData(it as LocalProductMainDetails) }
        holder.slidingWishlistItemView.setWishlistItemListener(wishlistItemListener)
        // Rows are recycled, so any slide offset left over from an earlier product is cleared
        // here.
        holder.slidingWishlistItemView.resetViewsPosition()
      }

      is LoadingViewHolder -> holder.loadingItemView.visibility = if (isLoadingAdded) View.VISIBLE else View.GONE
    }
  }

  override fun getItemCount(): Int {
    return productsList.size
  }

  /**
   * A product row is any element of type `LocalProductMainDetails`, and anything else is treated
   * as the loading marker.
   */
  override fun getItemViewType(position: Int): Int = if (productsList[position] is LocalProductMainDetails) ITEM else LOADING

  fun addNewWishlistItems(items: List<LocalProductMainDetails>) {
    // Duplicates are detected with `contains`, so they depend on the products' equality. Only new
    // items are appended, each at the end.
    items.forEach { item ->
      if (!productsList.contains(item)) addItem(item)
    }
  }

  private fun addItem(item: LocalProductMainDetails) {
    productsList.add(item)
    notifyItemInserted(productsList.size - 1)
  }

  fun removeItem(productItemToRemoveId: String) {
    // Matches the first product whose product, variant or default variant id equals the given
    // string. If nothing matches, `indexOf(null)` returns -1 and the method returns without
    // changes.
    val productItemToRemove = productsList.firstOrNull { item: Any ->
      item is LocalProductMainDetails && (item.productId == productItemToRemoveId || item.variantId == productItemToRemoveId || item.defaultVariantId == productItemToRemoveId)
    }
    val position = productsList.indexOf(productItemToRemove)
    if (position < 0) return
    productsList.remove(productItemToRemove)
    notifyItemRemoved(position)
  }

  fun addLoading() {
    isLoadingAdded = true
    productsList.add(LOADING)
    notifyItemInserted(productsList.size - 1)
  }

  fun removeLoading() {
    val position = productsList.size - 1
    // Removes only a trailing non-product element. For example, with [A, B, LOADING] position 2 is
    // removed and notified, while with [A, B] nothing happens.
    if (productsList[position] !is LocalProductMainDetails) {
      productsList.removeAt(position)
      notifyItemRemoved(position)
      isLoadingAdded = false
    }
  }

  inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var slidingWishlistItemView: SlidingWishlistItemView = itemView.findViewById(R.id.wishlist_sliding_product)!!
  }

  inner class LoadingViewHolder(loadingView: View) : RecyclerView.ViewHolder(loadingView) {
    var loadingItemView: ProgressBar = loadingView.findViewById(R.id.loadmore_progress)!!
  }

  companion object {
    private const val ITEM = 0
    private const val LOADING = 1
  }
}
