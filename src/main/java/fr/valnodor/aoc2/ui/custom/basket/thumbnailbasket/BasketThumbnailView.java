/*
 * Shows a recommended product in the basket as a product tile plus an add-to-basket button.
 * setBasketDetail stores the product and the wish list listener and hands the product to the tile.
 * It registers this view as the tile's click listener, so wish list icon taps come back to
 * onWishListIconClicked. Taps on the button or the tile go to the thumbnail listener with the same
 * stored product. setBasketDetail must run before any tap, because each callback passes on, or
 * reads from, the product it stored.
 */
package fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.ui.custom.tiles.ProductTileView;
import fr.valnodor.aoc2.ui.custom.tiles.TileViewClickListener;
import fr.valnodor.aoc2.utils.Aoc2Log;

public class BasketThumbnailView extends ConstraintLayout implements View.OnClickListener, TileViewClickListener {

    /**
     * Optional: onClick does nothing when no listener has been set.
     */
    private BasketThumbnailListener basketThumbnailListener;
    private LocalProductMainDetails localProductMainDetails;
    private WishlistIconClickedListener wishlistIconClickedListener;
    private ProductTileView productTileView;
    private Button btnProductRecommendation;
    private static final String TAG = BasketThumbnailView.class.getSimpleName();

    public BasketThumbnailView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BasketThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BasketThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setBasketThumbnailListener(BasketThumbnailListener basketThumbnailListener) {
        this.basketThumbnailListener = basketThumbnailListener;
    }

    @Override
    public void onClick(View view) {
        // The tile and the button both use this view as their click listener, so the view id tells
        // them apart. Other ids fall through silently.
        switch (view.getId()) {
            case R.id.bt_recommendation_add_product_to_basket:
                if(basketThumbnailListener!=null) {
                    basketThumbnailListener.onAddToBasketClicked(localProductMainDetails);
                }
                break;
            case R.id.ptl_recommendation_tile:
                if(basketThumbnailListener!=null) {
                    basketThumbnailListener.onOpenProductDetailsPageClicked(localProductMainDetails);
                }
                break;
        }
    }

    /**
     * The view model is passed straight to the tile. This view keeps the product and the wish list
     * listener for later clicks.
     */
    public void setBasketDetail(LocalProductMainDetails localProductMainDetails, WishListViewModel wishListViewModel, WishlistIconClickedListener wishlistIconClickedListener) {
        this.localProductMainDetails=localProductMainDetails;
        this.wishlistIconClickedListener = wishlistIconClickedListener;
        productTileView.setData(localProductMainDetails, this,
                wishListViewModel);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    public void setAddToBasketButtonVisibility(boolean addToBasketButton) {
        btnProductRecommendation.setVisibility(addToBasketButton ? View.VISIBLE : View.GONE);
    }


    // ================================ Implementation ================================ //
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_recommendation_tile, this, true);
        productTileView = (ProductTileView) view.findViewById(R.id.ptl_recommendation_tile);
        btnProductRecommendation = (Button) view.findViewById(R.id.bt_recommendation_add_product_to_basket);
        setListeners();
    }

    private void setListeners() {
        btnProductRecommendation.setOnClickListener(this);
        productTileView.setOnClickListener(this);
    }

    /**
     * Called back by the tile because setBasketDetail registered this view with it. The wish list
     * entry uses the product's default variant id, not a selected variant.
     */
    @Override
    public void onWishListIconClicked(ProductTileView productTileView) {

        String defaultVariantId = localProductMainDetails.getDefaultVariantId();
        Aoc2Log.d(TAG, "Click on wish list - should add defaultVariantId:"+defaultVariantId);
        WishListItemToUpdate wishListItemToUpdate = new WishListItemToUpdate(
                localProductMainDetails.getName(),
                localProductMainDetails.getBrand(),
                localProductMainDetails.getCategory(),
                defaultVariantId);

        // With no wish list listener, the click is only logged.
        if(this.wishlistIconClickedListener != null){
            this.wishlistIconClickedListener.onWishlistClicked(wishListItemToUpdate);
        }
    }

    public interface BasketThumbnailListener {
        void onAddToBasketClicked(LocalProductMainDetails localProductMainDetails);
        void onOpenProductDetailsPageClicked(LocalProductMainDetails localProductMainDetails);
    }
}
