/*
 * Shows a flat product list as pages of two, each page one duo thumbnail view. Page p shows
 * products 2p and 2p+1. The page count is the size halved and rounded up, computed in the list
 * constructor or in setItems. bind reads the shared list by index and leaves the right slot null
 * when an odd count leaves the last page with one product. checkIsInWishList maps a product's
 * variant ID back to its page so only that page is rebound. The listeners, the basket-button flag
 * and the wishlist view model given at construction are passed unchanged to every page.
 */
package fr.valnodor.aoc2.ui.recommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.ui.custom.basket.duothumbnailbasket.CustomDuoThumbnailBasket;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;

import java.util.List;

public class RecommendationsViewPagerAdapter extends RecyclerView.Adapter<RecommendationsViewPagerAdapter.ProductViewHolder> {

    /**
     * Page count returned by getItemCount. It stays 0 when no list is supplied, so RecyclerView
     * never calls bind while the list is still null.
     */
    private int nbRecommendationsElements = 0;
    /**
     * Null until a list arrives through the list constructor or setItems. bind and
     * checkIsInWishList both read it.
     */
    private List<LocalProductMainDetails> listLocalProductMainDetails;
    private final BasketThumbnailView.BasketThumbnailListener basketThumbnailListener;
    private final boolean hasAddToBasketButton;
    private final WishListViewModel wishListViewModel;
    private final WishlistIconClickedListener wishlistIconClickedListener;


    public RecommendationsViewPagerAdapter(BasketThumbnailView.BasketThumbnailListener basketThumbnailListener,
                                           WishListViewModel wishListViewModel, WishlistIconClickedListener wishlistIconClickedListener) {
        // This shorter form shows the add-to-basket button by default and starts with no list.
        this(null, basketThumbnailListener, true, wishListViewModel, wishlistIconClickedListener);
    }

    public RecommendationsViewPagerAdapter(BasketThumbnailView.BasketThumbnailListener basketThumbnailListener, boolean hasAddToBasketButton,
                                           WishListViewModel wishListViewModel, WishlistIconClickedListener wishlistIconClickedListener) {
        this(null, basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener);
    }

    public RecommendationsViewPagerAdapter(List<LocalProductMainDetails> listLocalProductMainDetails,
                                           BasketThumbnailView.BasketThumbnailListener basketThumbnailListener, boolean hasAddToBasketButton,
                                           WishListViewModel wishListViewModel, WishlistIconClickedListener wishlistIconClickedListener) {
        if (listLocalProductMainDetails != null) {
            // The size is halved and rounded up. For example, 5 products gives 5 / 2 + 5 % 2 = 2 +
            // 1 = 3 pages, and 4 products gives 2 pages.
            this.nbRecommendationsElements = listLocalProductMainDetails.size() / 2 + listLocalProductMainDetails.size() % 2;
            this.listLocalProductMainDetails = listLocalProductMainDetails;
        }
        this.basketThumbnailListener = basketThumbnailListener;
        this.hasAddToBasketButton = hasAddToBasketButton;
        this.wishListViewModel = wishListViewModel;
        this.wishlistIconClickedListener = wishlistIconClickedListener;

    }


    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself. parent is
        // still passed so the layout params resolve against it.
        View shortProductView = layoutInflater.inflate(R.layout.item_2_thumbnail_recommendation_layout, parent, false);
        return new ProductViewHolder(shortProductView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // The position is a page index, not a product index. bind doubles it.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return nbRecommendationsElements;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        private final CustomDuoThumbnailBasket customDuoThumbnailBasket;

        ProductViewHolder(View shortProductView) {
            super(shortProductView);
            customDuoThumbnailBasket = shortProductView.findViewById(R.id.duo_recommendation);

        }

        void bind(int position) {
            // The left product always exists, because position is below ceil(size / 2), so 2 *
            // position never exceeds size - 1.
            LocalProductMainDetails leftLocalProductMainDetails = listLocalProductMainDetails.get(position * 2);
            LocalProductMainDetails rightLocalProductMainDetails = null;
            // A right product exists only when index 2p + 1 is within the list. With 5 products,
            // page 1 checks 2 < 4 and takes index 3. Page 2 checks 4 < 4, fails, and passes null.
            if (position * 2 < listLocalProductMainDetails.size() - 1) {
                rightLocalProductMainDetails = listLocalProductMainDetails.get(position * 2 + 1);
            }
            customDuoThumbnailBasket.setBasketRecommendationDetails(leftLocalProductMainDetails, rightLocalProductMainDetails,
                    basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener);

        }
    }

    /**
     * Only swaps the list and recounts pages. No change notification is sent from here. A null
     * argument throws NullPointerException on size().
     */
    public void setItems(List<LocalProductMainDetails> localProductMainDetailsList) {
        listLocalProductMainDetails = localProductMainDetailsList;
        // The second term reads the field assigned just above, so both terms use the same list.
        this.nbRecommendationsElements = localProductMainDetailsList.size() / 2 + listLocalProductMainDetails.size() % 2;
    }

    /**
     * The argument must not be null, since equals is called on it. A null list makes this a no-op.
     */
    public void checkIsInWishList(String wishListItemVariantId) {
        if (listLocalProductMainDetails != null) {
            int i;
            for (i = 0; i < listLocalProductMainDetails.size(); i++) {
                // Stops at the first product with a matching variant ID. A duplicate ID elsewhere
                // in the list does not refresh its page.
                if (wishListItemVariantId.equals(listLocalProductMainDetails.get(i).getVariantId())) {
                    // The product index maps back to its page by halving. For example, product 3
                    // sits on page 3 / 2 = 1.
                    notifyItemChanged(i / 2);
                    break;
                }
            }

        }
    }

}
