package fr.valnodor.aoc2.ui.custom.basket.duothumbnailbasket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;

/**
 * Two recommended products side by side, each as a basket thumbnail; without a right product the
 * right place stays empty.
 */
public class CustomDuoThumbnailBasket extends LinearLayout {

    private final BasketThumbnailView leftThumbnail;
    private final BasketThumbnailView rightThumbnail;

    public CustomDuoThumbnailBasket(@NonNull Context context) {
        this(context, null);
    }

    public CustomDuoThumbnailBasket(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftThumbnail = new BasketThumbnailView(context);
        rightThumbnail = new BasketThumbnailView(context);
        addView(leftThumbnail, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightThumbnail, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setBasketRecommendationDetails(LocalProductMainDetails left, @Nullable LocalProductMainDetails right,
                                               BasketThumbnailView.BasketThumbnailListener basketThumbnailListener,
                                               boolean hasAddToBasketButton, WishListViewModel wishListViewModel,
                                               WishlistIconClickedListener wishlistIconClickedListener) {
        show(leftThumbnail, left, basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener);
        if (right != null) {
            rightThumbnail.setVisibility(View.VISIBLE);
            show(rightThumbnail, right, basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener);
        } else {
            rightThumbnail.setVisibility(View.INVISIBLE);
        }
    }

    private static void show(BasketThumbnailView thumbnail, LocalProductMainDetails product,
                             BasketThumbnailView.BasketThumbnailListener basketThumbnailListener,
                             boolean hasAddToBasketButton, WishListViewModel wishListViewModel,
                             WishlistIconClickedListener wishlistIconClickedListener) {
        thumbnail.setBasketThumbnailListener(basketThumbnailListener);
        thumbnail.setBasketDetail(product, wishListViewModel, wishlistIconClickedListener);
        thumbnail.setAddToBasketButtonVisibility(hasAddToBasketButton);
    }
}
