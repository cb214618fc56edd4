/*
 * Renders one product as a tile that can be vertical, horizontal or card-shaped. The shape comes
 * from a styled attribute read once when the view is built. Each constructor runs init, which
 * reads the attributes, inflates the matching layout into this view and binds its children through
 * initViews. setData then fills those children from a LocalProductMainDetails: brand styling,
 * image, the price branch, ratings, wish-list heart and per-unit price. Layout type, the two
 * display switches and the listener are kept in fields shared by all these methods. The view's
 * context must be an Activity, and a wish-list tap is forwarded only after setData has stored a
 * listener.
 */
package fr.valnodor.aoc2.ui.custom.tiles;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.BitmapRecyclingManager;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.productslist.local.LocalProductFlag;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.DeviceUtils;
import fr.valnodor.aoc2.utils.RestringUtils;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.StringUtils;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import java.util.HashMap;

import org.koin.java.KoinJavaComponent;

public class ProductTileView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ProductTileView.class.getSimpleName();

    /**
     * Values of the layout-type attribute; 0 is also the default, so a tile declared without the
     * attribute is vertical.
     */
    public static final int VERTICAL = 0;

    public static final int HORIZONTAL = 1;

    public static final int CARD = 2;

    TextView productName;
    TextView productBrand;
    TextView productFlag;
    TextView tvPricePerUnit;
    TextView productOldPrice;
    TextView tvOriginalPriceLabel;
    TextView reviewsCount;
    TextView productActualPrice;
    TextView productTag;
    TextView productStartingPriceMessage;
    ImageView productImageView;
    LinearLayout llProductPrice;
    private TextView engravingOptions;
    TextView productPriceRealValue;
    private TextView productVariantName;
    TextView tvLegalMention;
    private SimpleRatingBar productRatingStars;
    private TextView countMessage;
    TextView tvDiscountTag;
    private ImageView productAddToWishList;
    /**
     * Kept as fields across setData calls; discountValue is reset only inside the
     * old-and-sales-price branch before it is reused.
     */
    String discountValue = "";
    String formattedPrice = "";
    private TileViewClickListener tileViewClickListener;
    private boolean showWishListIcon;
    private boolean showPricePerUnit;
    private int layoutType;

    public ProductTileView(final Context context) {
        super(context);
        init(context, null);
    }

    public ProductTileView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductTileView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: checkBrandsAndApplyStyle sets the price color first, and several price
     * branches below set it again, so their color wins wherever they set one. Views missing from
     * the inflated layout are skipped where null-checked.
     */
    public void setData(
           final LocalProductMainDetails productDetails,
           final TileViewClickListener tileViewClickListener,
           final WishListViewModel dataBaseViewModel
    ){
        horizontaleView();
        // Brand styling is skipped for vertical tiles, so their price row and discount tag keep
        // the visibility from the layout or from an earlier call.
        if (layoutType!=VERTICAL){
            checkBrandsAndApplyStyle(productDetails);
        }
        this.tileViewClickListener = tileViewClickListener;

        // Horizontal tiles never get a name, which matches horizontaleView hiding that field.
        if (layoutType!=HORIZONTAL){
            if (productDetails.getName() != null) {
                productName.setText(productDetails.getName());
            }}
        if (productDetails.getBrand() != null) {
            productBrand.setText(productDetails.getBrand());
        }
        final LocalProductFlag flag = productDetails.getFlag();
        if (flag != null && StringUtils.isFilled(flag.getText()) && !productDetails.getShouldHideFlag()) {
            productFlag.setVisibility(View.VISIBLE);
            productFlag.setText(flag.getText());
            // A flag color that cannot be parsed only logs the exception; the flag stays visible
            // with its text and whatever colors the view already had.
            try {
                productFlag.setTextColor(Color.parseColor(flag.getTextColorAoc()));
                productFlag.setBackgroundColor(Color.parseColor(flag.getBackgroundAoc()));
            } catch (Exception e) {
                Aoc2Log.e(TAG, "Impossible to set productFlag textColor: " + e.getMessage());
            }
        } else {
            productFlag.setVisibility(View.GONE);
        }
        if (productVariantName != null) {
            productVariantName.setText(productDetails.getVariantName());
        }
        Context context = getContext();
        // Requests an image sized to about half the screen minus three grid spacings, e.g. 1080 px
        // wide with 16 px spacing gives 540 - 48 = 492, so the URL ends with
        // "?sw=492&sh=492&sm=fit". The cast throws if the context is not an Activity.
        int imageSize = (DeviceUtils.getDeviceScreenWidthInPx((Activity) context) / 2) - (getResources().getDimensionPixelSize(R.dimen.grid_item_spacing) * 3);
        if (productDetails.getRealImageUrl() != null) {
            String imageUrl = productDetails.getRealImageUrl() + "?sw=" + imageSize + "&sh=" + imageSize + "&sm=fit";

            Glide.with(this)
                    .load(imageUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(productImageView);
        } else if (!CollectionUtils.isEmpty(productDetails.getProductDetailsImagesUrls())) {
            // With no main image URL, the first product-detail image is used with the same size
            // parameters; with neither, the bundled default image is shown.
            String imageUrl = productDetails.getProductDetailsImagesUrls().get(0) + "?sw=" + imageSize + "&sh=" + imageSize + "&sm=fit";
            Glide.with(this)
                    .load(imageUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .into(productImageView);
        } else {
            productImageView.setImageResource(R.drawable.default_product_image);
        }

        // Product sets take their own price path and skip the per-unit price, real-value and
        // market asterisk handling that follow in the else branch.
        if (productDetails.isProductSet()) {
            if (productDetails.shouldDisplayProductSetPromotionMessage()) {
                // This promotion text is overwritten further down whenever a set total price
                // exists, so it only stays visible when no total is known.
                productActualPrice.setText(Html.fromHtml(productDetails.getProductSetPromotionMessage()));
            }
            if (productDetails.getProductSetTotalPrice() != null) {
                // With a sales price, the set total is shown struck through (paint flag) as the
                // old price and the sales price becomes the actual price.
                if (productDetails.getSalesPrice() != null) {
                    productStartingPriceMessage.setVisibility(View.GONE);
                    tvOriginalPriceLabel.setVisibility(View.VISIBLE);
                    productOldPrice.setVisibility(View.VISIBLE);
                    productOldPrice.setPaintFlags(productOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productOldPrice.setText(productDetails.getProductSetTotalPrice());
                    productActualPrice.setText(productDetails.getSalesPrice());
                    if (productDetails.isSpecialBrand()) {
                        productActualPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    } else {
                        productActualPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryRed));
                    }

                } else {
                    tvOriginalPriceLabel.setVisibility(View.GONE);
                    productOldPrice.setVisibility(View.GONE);
                    productActualPrice.setText(productDetails.getProductSetTotalPrice());
                }
            }
            final StringData productSetCountMessage = productDetails.getProductSetCountMessage();
            if (productSetCountMessage != null) {
                countMessage.setVisibility(View.VISIBLE);
                countMessage.setText(productSetCountMessage.toString(getContext()));
            } else {
                countMessage.setVisibility(View.GONE);
            }
        } else {
            // A starting message means a price range, so only the minimum price is shown and the
            // old price is hidden.
            if (productDetails.getStartingMessage() != null) {
                if (productStartingPriceMessage != null) {
                    productStartingPriceMessage.setVisibility(View.VISIBLE);
                    productStartingPriceMessage.setText(productDetails.getStartingMessage().toString(getContext()));
                }
                tvOriginalPriceLabel.setVisibility(View.GONE);
                productOldPrice.setVisibility(View.GONE);
                productActualPrice.setText(productDetails.getMinPrice());
            }else{
                if (productStartingPriceMessage!=null) {
                    productStartingPriceMessage.setVisibility(View.GONE);
                }
                // Three exclusive cases follow: standard price only, old price with sales price,
                // or a "no information" text when neither is enabled.
                if (productDetails.getShouldShowOnlyStandardPrice()) {
                    tvOriginalPriceLabel.setVisibility(View.GONE);
                    productOldPrice.setVisibility(View.GONE);
                    productActualPrice.setText(productDetails.getFormattedPrice());
                    productActualPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                } else if (productDetails.getShouldShowOldAndSalesPrice()) {
                    tvOriginalPriceLabel.setVisibility(View.VISIBLE);
                    productOldPrice.setVisibility(View.VISIBLE);
                    // Clears any whole-view strike-through left from the product-set branch of an
                    // earlier call; here only the span below strikes the price, so the asterisk
                    // and discount tag stay unstruck.
                    productOldPrice.setPaintFlags(productOldPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    discountValue = "";
                    if (productDetails.isSpecialBrand()) {
                        productActualPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    } else {
                        productActualPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryRed));
                        // The discount tag is appended after the old price only for brands that
                        // are neither special nor premium.
                        if (!productDetails.isPremiumBrand() && productDetails.getTag() != null) {
                            discountValue = productDetails.getTag();
                        }
                    }
                    if (MarketConfig.isDEMarket()) {
                        formattedPrice = productDetails.getFormattedPrice() + "*";
                    } else {
                        formattedPrice = productDetails.getFormattedPrice();
                    }
                    String completePrice;
                    completePrice = formattedPrice + " " + discountValue;
                    SpannableString string = new SpannableString(completePrice);
                    StrikethroughSpan styleSpan = new StrikethroughSpan();
                    // formattedPrice always begins with the raw formatted price, so startIndex is
                    // 0. Example: "50,00 €" with tag "-20%" in the DE market gives "50,00 €*
                    // -20%", and only the first 7 characters are struck.
                    int startIndex = completePrice.indexOf(productDetails.getFormattedPrice());
                    string.setSpan(styleSpan, startIndex, startIndex + productDetails.getFormattedPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    productOldPrice.setText(string);
                    productActualPrice.setText(productDetails.getSalesPrice());
                } else {// in case we don't have both prices enabled
                    tvOriginalPriceLabel.setVisibility(View.GONE);
                    productOldPrice.setVisibility(View.GONE);
                    productActualPrice.setText(getContext().getString(R.string.no_information_text));
                }
            }
            // The real-value line is built from restring data and hidden when the product has
            // none.
            if (productDetails.getPriceRealValue() != null) {
                productPriceRealValue.setVisibility(View.VISIBLE);
                productPriceRealValue.setText(RestringUtils.getStringFromRestringData(getContext(),productDetails.getPriceRealValue()));
            } else {
                productPriceRealValue.setVisibility(View.GONE);
            }
            // Shade count shares the countMessage view with the product-set count, so whichever
            // branch runs decides its text and visibility.
            if (countMessage!=null) {
                if (productDetails.getShadesCountMessage() != null) {
                    countMessage.setVisibility(View.VISIBLE);
                    countMessage.setText(productDetails.getShadesCountMessage().toString(getContext()));
                } else {
                    countMessage.setVisibility(View.GONE);
                }
            }
            // In the DE market the actual price always gets an asterisk. The old price gets one
            // only when the old-and-sales path did not run, because that path already put the
            // asterisk after formattedPrice.
            if(MarketConfig.isDEMarket()){
                productActualPrice.setText(productActualPrice.getText()+"*");
                if(!productDetails.getShouldShowOldAndSalesPrice()){
                    productOldPrice.setText(productOldPrice.getText()+"*");
                }
            }
        }

        if (engravingOptions != null) {
            int engravingOptionsVisibility = View.GONE;

            // Engraving shows only when the product offers it and the app-wide preference enables
            // it; the preference is fetched from the Koin container on every call.
            if (productDetails.areEngravingOptionsAvailable()
                    && KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue().isEngravingEnabledInApp()) {
                engravingOptionsVisibility = View.VISIBLE;
            }
            engravingOptions.setVisibility(engravingOptionsVisibility);
        }

        if (productRatingStars != null) {
            // A null or zero average rating hides the stars instead of drawing an empty rating.
            if (productDetails.getAverageRating() != null && productDetails.getAverageRating() != 0) {
                productRatingStars.setVisibility(View.VISIBLE);
                productRatingStars.setRating(productDetails.getAverageRating());
            } else {
                productRatingStars.setVisibility(View.GONE);
            }
        }

        if (reviewsCount != null) {
            // The count is placed both in the "{{count}}" placeholder and as the quantity argument
            // of StringData, and it is shown only when ratings are not hidden for the product.
            if ((productDetails.getReviewsCount() > 0) && !productDetails.getShouldHideRatings()) {
                HashMap<String, String> placeholders = new HashMap<>();
                placeholders.put("{{count}}", productDetails.getReviewsCount().toString());
                StringData ratingStringData = new StringData(R.string.products_pdp_reviews_count, placeholders, productDetails.getReviewsCount());
                reviewsCount.setText(ratingStringData.toString(getContext()));
                reviewsCount.setVisibility(View.VISIBLE);
            } else {
                reviewsCount.setVisibility(View.GONE);
            }
        }

        // The heart appears only when the attribute allows it, the product can be wish-listed, it
        // is not a set, it has a default variant id and a view model was passed. Filled or empty
        // depends on whether that variant is already in the wish list.
        if (showWishListIcon && productDetails.isWishListAble() && !productDetails.isProductSet() && StringUtils.isFilled(productDetails.getDefaultVariantId()) && dataBaseViewModel != null) {
            productAddToWishList.setVisibility(VISIBLE);
            if (dataBaseViewModel.isInWishList(productDetails.getDefaultVariantId())) {
                productAddToWishList.setImageBitmap(BitmapRecyclingManager.getInstance().getBitmapForRes(getContext(), R.drawable.ic_heart_filled));
            } else {
                productAddToWishList.setImageBitmap(BitmapRecyclingManager.getInstance().getBitmapForRes(getContext(), R.drawable.ic_heart_empty));
            }
        } else {
            productAddToWishList.setVisibility(GONE);
        }
        //legal mention
        boolean productLegalMentionEnable = MarketConfig.isProductLegalMentionEnable();
        ViewUtilsKt.visibleOrGone(tvLegalMention, productLegalMentionEnable);
        //price per unit
        final String pricePerUnit = productDetails.getFormattedPricePerUnit();
        // Per-unit price shows when the attribute and the remote flag ENABLE_QUANTITY_PRICE
        // (exactly "true") are both on, or when the legal mention is enabled. Product sets and a
        // null per-unit price always hide it.
        final SettingsConfigurationRepository settingsConfigurationRepository = KoinJavaComponent.<SettingsConfigurationRepository>inject(SettingsConfigurationRepository.class).getValue();
        final boolean srExperienceEnable = "true".equals(settingsConfigurationRepository.getAppConfigValue("ENABLE_QUANTITY_PRICE"));
        if (((showPricePerUnit && srExperienceEnable)
                || productLegalMentionEnable)
                && !productDetails.isProductSet() && pricePerUnit != null) {
            tvPricePerUnit.setText(pricePerUnit);
            tvPricePerUnit.setVisibility(VISIBLE);
        } else {
            tvPricePerUnit.setVisibility(GONE);
        }
    }


    /**
     * Binds child views by id; a view missing from the inflated layout stays null, which is why
     * setData null-checks some of them. The wish-list icon is used here without a check, so every
     * layout must contain it.
     */
    protected void initViews(View view) {
        tvOriginalPriceLabel = view.findViewById(R.id.tv_original_price);
        productName = view.findViewById(sa.valnodor.sephorasa.R.id.tv_tile_name);
        productBrand = view.findViewById(sa.valnodor.sephorasa.R.id.tv_tile_brand);
        productFlag = view.findViewById(sa.valnodor.sephorasa.R.id.tv_tile_flag);
        productActualPrice = view.findViewById(R.id.tv_actual_price_basket);
        productOldPrice = view.findViewById(R.id.tv_old_price_basket);
        productImageView = view.findViewById(sa.valnodor.sephorasa.R.id.iv_tile_image);
        productAddToWishList = view.findViewById(sa.valnodor.sephorasa.R.id.iv_add_to_wish_list);
        // Sets the heart's starting visibility from the attribute before any data arrives; setData
        // decides it again per product.
        productAddToWishList.setVisibility(showWishListIcon ? VISIBLE : GONE);
        productStartingPriceMessage = view.findViewById(R.id.tv_staring_price_message);
        productTag = view.findViewById(sa.valnodor.sephorasa.R.id.tv_product_tag);
        productRatingStars = view.findViewById(sa.valnodor.sephorasa.R.id.srb_rating_stars_view);
        countMessage = view.findViewById(R.id.tv_product_count);
        engravingOptions = view.findViewById(R.id.tv_engraving_options);
        productVariantName = view.findViewById(R.id.tv_variant_name);
        productPriceRealValue = view.findViewById(R.id.tv_price_real_value);
        tvLegalMention = view.findViewById(sa.valnodor.sephorasa.R.id.tv_legal_mention);
        tvPricePerUnit = view.findViewById(sa.valnodor.sephorasa.R.id.tv_price_per_unit);
        reviewsCount = view.findViewById(sa.valnodor.sephorasa.R.id.tv_ratings_count);
        tvDiscountTag = view.findViewById(R.id.tv_discount_tag);
        llProductPrice = view.findViewById(R.id.ll_product_prices);
        // The tile itself handles heart taps and routes them through onClick to the stored
        // listener.
        productAddToWishList.setOnClickListener(this);
    }

    /**
     * With null attrs (one-argument constructor) the defaults apply: heart shown, per-unit price
     * off, vertical layout.
     */
    private void init(final Context context,
                      final AttributeSet attrs){
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProductTileView, 0, 0);
        try{
            // styleable indices: 2 = wish list icon, 1 = price per unit, 0 = layout type
            showWishListIcon = a.getBoolean(2, true);
            showPricePerUnit = a.getBoolean(1, false);
            layoutType = a.getInt(0, 0);

        }finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        // Each case inflates its layout straight into this view (attach to root) and binds the
        // children. An unknown layout value inflates nothing and binds nothing.
        switch (layoutType){
            case VERTICAL:{
                LayoutInflater inflater = LayoutInflater.from(context);
                final View view = inflater.inflate(R.layout.custom_product_tile_view_portrait, this);
                initViews(view);
                break;
            }
            case HORIZONTAL:
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                final View view = inflater.inflate(R.layout.custom_product_tile_view_landscape, this);
                initViews(view);
                break;
            }
            case CARD:
            {

                LayoutInflater inflater = LayoutInflater.from(context);
                final View view = inflater.inflate(R.layout.custom_product_tile_view_card, this);
                initViews(view);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only horizontal tiles hide the name; other layouts leave its visibility as inflated.
     */
    private void horizontaleView()
    {
        if (layoutType==HORIZONTAL) {
            productName.setVisibility(View.GONE);
        }
    }


    /**
     * Products without a brand id are left untouched. With both a sales and a formatted price, the
     * price row is shown; the discount tag is shown only for brands that are neither premium nor
     * special. Without both prices, the price row is hidden.
     */
    private void checkBrandsAndApplyStyle(final LocalProductMainDetails productDetails) {


          if(productDetails.getBrandId()!=null){

              if (productDetails.getSalesPrice() != null && productDetails.getFormattedPrice() != null) {

                  if (productDetails.isPremiumBrand()) {
                      productActualPrice.setTextColor(getResources().getColor(R.color.colorRed));
                      llProductPrice.setVisibility(View.VISIBLE);
                       tvDiscountTag.setVisibility(View.GONE);
                  }else if(productDetails.isSpecialBrand()){
                      productActualPrice.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                      llProductPrice.setVisibility(View.VISIBLE);
                      tvDiscountTag.setVisibility(View.GONE);
                  }
                  else{
                      productActualPrice.setTextColor(getResources().getColor(R.color.colorRed));
                      llProductPrice.setVisibility(View.VISIBLE);
                      tvDiscountTag.setVisibility(View.VISIBLE);

                  }
              }
              else{
                  productActualPrice.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                  llProductPrice.setVisibility(View.GONE);
              }
          }


    }

    @Override
    public void onClick(View view) {
        // Only heart taps are forwarded, and only once setData has supplied a listener, so taps
        // before the first setData are ignored.
        if (sa.valnodor.sephorasa.R.id.iv_add_to_wish_list == view.getId() && tileViewClickListener != null) {
            tileViewClickListener.onWishListIconClicked(this);
        }
    }
}
