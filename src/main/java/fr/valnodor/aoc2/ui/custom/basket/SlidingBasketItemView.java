/*
 * Wraps one basket line in a horizontally sliding row that reveals zero, one or two action buttons
 * (wish list and remove) behind the item tile. The button count given to the four-argument
 * constructor picks the layout to inflate and the slide biases. After that, setData feeds the tile
 * and tags the button containers with the product id. Taps on the containers come back through
 * onClick, which forwards them to the basket listener or the wish list listener given to that
 * constructor.
 */
package fr.valnodor.aoc2.ui.custom.basket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.ui.basket.main.filled.BasketItemListener;
import fr.valnodor.aoc2.ui.custom.horizontalslidingview.HorizontalSlidingView;

public class SlidingBasketItemView extends HorizontalSlidingView implements View.OnClickListener {

    /**
     * Assigned only in setData, so the wish list click path reads it and needs setData to have run
     * first.
     */
    private LocalBasketItem basketItem;
    private BasketItemTileView basketItemTileView;
    private BasketItemListener basketListener = null;
    private WishlistIconClickedListener wishlistIconClickedListener = null;
    /**
     * Read by init to choose the layout; it is still 0 when the one- and two-argument constructors
     * call init, so those always get the layout with no sub-button.
     */
    private int nbSubButtons = 0;
    private View containerWishList;
    private View containerRemove;

    /**
     * Each button container found by init gets the product id as its tag, so both carry the same
     * id as the tile.
     */
    public void setData(LocalBasketItem basketItem) {
        this.basketItem = basketItem;
        basketItemTileView.setData(basketItem);
        if( null != containerWishList ){
            containerWishList.setTag(basketItem.getProductId());
        }
        if( null != containerRemove ) {
            containerRemove.setTag(basketItem.getProductId());
        }
    }
    public String getItemId(){
        return basketItemTileView.getItemId();
    }

    /**
     * The heart is looked up by id each time, so a layout without the wish list button makes this
     * a no-op.
     */
    public void setIsInWishList(boolean isInWishList) {
        ImageView imgView = findViewById(R.id.sub_button_wish_list);
        if (imgView != null) {
            imgView.setImageResource(isInWishList ? R.drawable.ic_heart_filled : R.drawable.ic_heart_empty);
        }
    }

      public SlidingBasketItemView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SlidingBasketItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The fields are set before init runs, because init reads nbSubButtons and hands
     * basketListener to the tile.
     */
    public SlidingBasketItemView(@NonNull Context context,
                                 BasketItemListener basketListener,
                                 int nbSubButtons,
                                 WishlistIconClickedListener wishlistIconClickedListener) {
        super(context);
        this.basketListener = basketListener;
          this.wishlistIconClickedListener = wishlistIconClickedListener;
        this.nbSubButtons = nbSubButtons;
        init(context, null);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View view;

        if (nbSubButtons == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_sliding_basket_item_2_sub_buttons,
                    this, true);
            basketItemTileView = view.findViewById(R.id.basket_item_view);
        } else if (nbSubButtons == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_sliding_basket_item_1_sub_button,
                    this, true);
            basketItemTileView = view.findViewById(R.id.basket_item_view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.custom_sliding_basket_item_0_sub_button,
                    this, true);
            basketItemTileView = view.findViewById(R.id.basket_item_view);
        }

        // The containers are optional: the 0-button layout may lack one or both, and each is wired
        // only when found.
        containerWishList = view.findViewById(R.id.container_button_wish_list);
        if(null != containerWishList) {
            containerWishList.setOnClickListener(this);
        }
        containerRemove = view.findViewById(sa.valnodor.sephorasa.R.id.container_button_remove);
        if( null != containerRemove ) {
            containerRemove.setOnClickListener(this);
        }

        // The slide biases grow with the button count: 2 buttons give an open bias of 0.5 and a
        // threshold of 0.25, 1 button gives 0.25 and 0.125, and 0 buttons give 0 for both.
        basketItemTileView.setBasketItemListener(basketListener);
        setOpenPositionBias(0.25f * nbSubButtons);
        setThresholdBias(0.25f * nbSubButtons /2);
        setViews((ViewGroup) view.findViewById(R.id.cl_main_container));

        setListeners();
    }

    private void setListeners() {

    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched by resource id against the two containers. Any other id is
        // ignored.
        switch (view.getId()) {
            case sa.valnodor.sephorasa.R.id.container_button_remove: {
                // The item passed on is whatever the tile holds, not the basketItem field.
                basketListener.onDeleteClicked(basketItemTileView.getData());
                break;
            }

            case R.id.container_button_wish_list: {
                  // Name, brand and category come from the stored basket item, but the product id
                  // comes from the tile.
                  WishListItemToUpdate wishListItemToUpdate = new WishListItemToUpdate(
                          basketItem.getName(),
                          basketItem.getBrand(),
                          basketItem.getCategory(),
                          this.basketItemTileView.getProductId());
                  wishlistIconClickedListener.onWishlistClicked(wishListItemToUpdate);
                  break;
            }
            default:
                break;
        }
    }

    /**
     * Returns null only when init found no tile view.
     */
    public String getProductId() {
        if (basketItemTileView != null) {
            return basketItemTileView.getProductId();
        } else {
            return null;
        }
    }
}
