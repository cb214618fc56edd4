/*
 * Shows a nullable product list as WishlistItemTileView rows, each wired to the same listener and
 * tagged "wishlist_share". selectedProducts is compared with productsList only by size, never by
 * content. Equal sizes mark every tile selected, an empty list marks every tile unselected, and
 * any other size leaves the tile's selection untouched.
 */
package fr.valnodor.aoc2.ui.wishlist.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.custom.wishlist.WishlistItemTileView
import fr.valnodor.aoc2.ui.wishlist.main.WishlistItemListener

class ShareWishlistAdapter(
    private val productsList: List<LocalProductMainDetails>?,
    private val selectedProducts: List<LocalProductMainDetails>?,
    private val wishlistItemListener: WishlistItemListener

) : RecyclerView.Adapter<ShareWishlistAdapter.ProductViewHolder>() {

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at holder creation if the layout lacks share_wishlist_item.
         */
        var shareWishlistItem: WishlistItemTileView = itemView.findViewById(R.id.share_wishlist_item)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.share_wishlist_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // A null list gives a count of 0, so binding never reaches this point with a null list.
        productsList?.get(position)?.run {
            holder.shareWishlistItem.setData(this, "wishlist_share")
            holder.shareWishlistItem.setWishlistItemListener(wishlistItemListener)
            // With 3 products, 3 selected selects all and 0 selected clears all, while 1 selected
            // matches neither branch.
            if (selectedProducts != null && selectedProducts.size == productsList.size)
                holder.shareWishlistItem.setAllItemsSelected()
            else if (selectedProducts != null && selectedProducts.isEmpty())
                holder.shareWishlistItem.setAllItemsUnselected()
        }

    }

    override fun getItemCount(): Int {
        // A null list shows no rows instead of failing.
        return productsList?.size ?: 0
    }

}
