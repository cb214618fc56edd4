/*
 * Drives a product-list RecyclerView whose rows come from one mixed List<Object>. The runtime
 * class of each item picks the row type, the layout and the view holder, so a caller adds a row by
 * inserting an object of the matching class into the shared list. getNbFullSpansBeforePosition
 * feeds the grid decoration base class by counting rows that take a whole line. Taps on product
 * tiles reach this adapter through the tile's position tag and go on to the product listener,
 * while wishlist taps go to the wishlist listener.
 */
package fr.valnodor.aoc2.ui.productslist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.ui.base.decorator.grid.BaseGridDecorationAdapter;
import fr.valnodor.aoc2.ui.custom.banners.MarketingBannerCustomView;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;
import fr.valnodor.aoc2.ui.custom.tiles.ProductTileView;
import fr.valnodor.aoc2.ui.custom.tiles.TileViewClickListener;
import fr.valnodor.aoc2.ui.recommendation.RecommendationsViewPagerAdapter;
import fr.valnodor.aoc2.utils.HtmlUtils;
import fr.valnodor.aoc2.utils.StringData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProductsAdapter extends BaseGridDecorationAdapter implements View.OnClickListener {

    static final int VIEW_TYPE_PRODUCT = 1;
    static final int VIEW_TYPE_TOTAL = 2;
    static final int VIEW_TYPE_LOADER = 3;
    static final int VIEW_TYPE_BANNER = 4;
    static final int VIEW_TYPE_INVALID_SEARCH_TEXT = 5;
    static final int VIEW_TYPE_INVALID_SEARCH_RECOMMENDATIONS = 6;
    static final int VIEW_TYPE_MARKETING_BANNER = 7;
    static final int VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER = 8;


    private final Context context;
    /**
     * The caller's list is stored as is, and getItems hands out the same instance, so any outside
     * change must be followed by the matching notify call.
     */
    private final List<Object> items;
    private final OnProductClickListener onProductClickListener;
    private final WishListViewModel wishListViewModel;
    private final WishlistIconClickedListener wishlistIconClickedListener;
    /**
     * Assigned in onAttachedToRecyclerView; showLoadingRecommendations depends on it, so that
     * method works only once the adapter is attached.
     */
    private RecyclerView recyclerView = null;
    /**
     * Created by addRecommendation and read by the InvalidSearchRecommendationsViewHolder
     * constructor, so a carousel row built before addRecommendation has run gets no pager adapter.
     */
    private RecommendationsViewPagerAdapter recommendationsViewPagerAdapter;

    ProductsAdapter(Context context, List<Object> items, OnProductClickListener onProductClickListener,
                    WishListViewModel wishListViewModel, WishlistIconClickedListener wishlistIconClickedListener) {
        this.context = context;
        this.items = items;
        this.onProductClickListener = onProductClickListener;
        this.wishListViewModel = wishListViewModel;
        this.wishlistIconClickedListener = wishlistIconClickedListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_PRODUCT) {
            View itemView = layoutInflater.inflate(R.layout.products_list_item_product, parent, false);
            return new ProductViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_TOTAL) {
            View itemView = layoutInflater.inflate(R.layout.products_list_item_text, parent, false);
            return new TotalViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_BANNER) {
            View itemView = layoutInflater.inflate(R.layout.products_list_item_banner, parent, false);
            return new ProductsAdapter.BannerViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_INVALID_SEARCH_TEXT) {
            View itemView = layoutInflater.inflate(R.layout.products_list_item_invalid_search_text, parent, false);
            return new InvalidSearchTextViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_INVALID_SEARCH_RECOMMENDATIONS) {
            View itemView = layoutInflater.inflate(R.layout.products_list_item_invalid_search_recommendations, parent, false);
            return new InvalidSearchRecommendationsViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_MARKETING_BANNER) {
            View itemView = layoutInflater.inflate(R.layout.plp_marketing_banner_item, parent, false);
            return new MarketingBannerViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER) {
            // The one-column banner has its own layout but shares the holder class with the wider
            // banner.
            View itemView = layoutInflater.inflate(R.layout.plp_one_column_marketing_banner_item, parent, false);
            return new MarketingBannerViewHolder(itemView);

        } else {
            // Reached for VIEW_TYPE_LOADER and also for -1, the value getItemViewType returns past
            // the end of the list, so both produce a loader row.
            View itemView = layoutInflater.inflate(R.layout.products_list_item_loader, parent, false);
            return new LoaderViewHolder(itemView);
        }
    }

    /**
     * The type follows the item's class. LocalProductMainDetails is a product, Integer the total,
     * String an image banner and List the recommendations carousel. A marketing banner whose
     * getColumnsNbr() is 1 gets the one-column type, and any other count gets the regular one. Any
     * other object, null included, becomes the loader.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < items.size()) {
            Object object = this.items.get(position);
            if (object instanceof LocalProductMainDetails) {
                return VIEW_TYPE_PRODUCT;
            } else if (object instanceof Integer) {
                return VIEW_TYPE_TOTAL;
            } else if (object instanceof String) {
                return VIEW_TYPE_BANNER;
            } else if (object instanceof NoMatchTextQuery) {
                return VIEW_TYPE_INVALID_SEARCH_TEXT;
            } else if (object instanceof List) {
                return VIEW_TYPE_INVALID_SEARCH_RECOMMENDATIONS;
            } else if (object instanceof LocalMarketingBanner) {
                if (((LocalMarketingBanner) items.get(position)).getColumnsNbr() == 1) {
                    return VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER;
                } else {
                    return VIEW_TYPE_MARKETING_BANNER;
                }
            } else {
                return VIEW_TYPE_LOADER;
            }
        }

        // Positions at or beyond items.size() return -1, which matches no case in the switches
        // below and so falls to their defaults.
        return -1;
    }

    /**
     * Products use their unique id and banners the item's hashCode. The single-instance rows get
     * the fixed ids 1 to 4, and anything else, including -1 past the end, gets the superclass id.
     */
    @Override
    public long getItemId(int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_PRODUCT:

                return ((LocalProductMainDetails) this.items.get(position)).getUniqueId();
            case VIEW_TYPE_TOTAL:

                return 1;
            case VIEW_TYPE_LOADER:

                return 2;
            case VIEW_TYPE_BANNER:
            case VIEW_TYPE_MARKETING_BANNER:
            case VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER:

                return this.items.get(position).hashCode();
            case VIEW_TYPE_INVALID_SEARCH_TEXT:
                return 3;
            case VIEW_TYPE_INVALID_SEARCH_RECOMMENDATIONS:
                return 4;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_PRODUCT:

                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                productViewHolder.bind(position);

                // Product tiles are never recycled
                productViewHolder.setIsRecyclable(false);

                break;

            case VIEW_TYPE_TOTAL:
                ((TotalViewHolder) holder).bind(position);
                break;

            case VIEW_TYPE_LOADER:

                ((LoaderViewHolder) holder).bind();
                break;

            case VIEW_TYPE_BANNER:
                ((ProductsAdapter.BannerViewHolder) holder).bind(position);
                break;

            case VIEW_TYPE_INVALID_SEARCH_TEXT:
                ((InvalidSearchTextViewHolder) holder).bind(position);
                break;

            case VIEW_TYPE_INVALID_SEARCH_RECOMMENDATIONS:
                ((InvalidSearchRecommendationsViewHolder) holder).bind(position);
                break;

            case VIEW_TYPE_MARKETING_BANNER:
            case VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER:
                ((MarketingBannerViewHolder) holder).bind(position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Object> getItems() {
        return this.items;
    }

    /**
     * Counts the rows before position that take a whole grid line. Every row that is neither a
     * product nor a one-column banner counts. A product also counts when (i + count so far) is
     * even and the next row is a regular marketing banner. Example: total at 0, products at 1 to
     * 3, regular banner at 4, position 4. Row 0 counts (1); row 1 gives (1+1)%2=0 but is followed
     * by a product; row 2 gives 1; row 3 gives 0 and precedes the banner, so the result is 2.
     */
    @Override
    public int getNbFullSpansBeforePosition(int position) {
        int nbFullSpans = 0;
        int itemsCount = this.items.size();
        int lastIndex = itemsCount - 1;
        int v;
        int v1;
        int nextType;
        for (int i = 0; i < position; ++i) {
            v = getItemViewType(i);
            v1 = 0;
            nextType = -1;
            // The last row has no successor, so nextType stays -1 and cannot match the banner
            // type.
            if (i < lastIndex) {
                nextType = getItemViewType(i + 1);
            }
            if (v == VIEW_TYPE_PRODUCT || v == VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER) {
                v1 = (i + nbFullSpans) % 2;
            }
            if (!(v == VIEW_TYPE_PRODUCT || v == VIEW_TYPE_ONE_COLUMN_MARKETING_BANNER) || (v == VIEW_TYPE_PRODUCT && nextType == VIEW_TYPE_MARKETING_BANNER && v1 == 0)) {
                nbFullSpans++;
            }
        }
        return nbFullSpans;
    }

    /**
     * The position is the tag that ProductViewHolder.bind puts on the tile. Only product rows are
     * forwarded, and nothing happens without a listener.
     */
    @Override
    public void onClick(View v) {
        if (onProductClickListener != null) {
            int position = (int) v.getTag();

            if (getItemViewType(position) == VIEW_TYPE_PRODUCT) {
                onProductClickListener.onProductClicked((LocalProductMainDetails) this.items.get(position));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The carousel adapter is built before the list row is appended, because the holder created
     * for that row reads recommendationsViewPagerAdapter in its constructor. Each call replaces
     * the field, while holders already created keep the adapter they got. The row goes in at the
     * old item count, so notifyItemInserted(position) announces exactly the new last row.
     */
    void addRecommendation(List<LocalProductMainDetails> recommendations, BasketThumbnailView.BasketThumbnailListener recommendationClickListener) {
        int position = getItemCount();

        recommendationsViewPagerAdapter = new RecommendationsViewPagerAdapter(recommendations, recommendationClickListener, true, wishListViewModel, wishlistIconClickedListener);
        recommendationsViewPagerAdapter.setItems(recommendations);
        recommendationsViewPagerAdapter.notifyDataSetChanged();

        items.add(recommendations);

        notifyItemInserted(position);
    }

    /**
     * Changes only the spinner in the first no-results text row, found through the layout manager,
     * which the cast requires to be a LinearLayoutManager. If that row is off screen,
     * findViewByPosition returns null and nothing changes.
     */
    void showLoadingRecommendations(boolean show) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemViewType(i) == VIEW_TYPE_INVALID_SEARCH_TEXT) {

                View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(i);
                if (view != null) {
                    ProgressBar loadingRecommendations = view.findViewById(
                            R.id.pg_loading_recommendations
                    );

                    if (loadingRecommendations != null) {
                        loadingRecommendations.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }

                break;
            }
        }
    }

    /**
     * Returns the index of the first product whose default variant id equals the argument, or -1
     * if none does. The argument must not be null, since equals is called on it.
     */
    int getPositionForDefaultVariantId(String defaultVariantId) {
        int size = this.items.size();

        for (int i = 0; i < size; ++i) {
            if (getItemViewType(i) == VIEW_TYPE_PRODUCT && defaultVariantId
                    .equals(
                            ((LocalProductMainDetails) items
                            .get(i))
                            .getDefaultVariantId()
                    )
            ) {
                return i;
            }
        }

        return -1;
    }

    static class LoaderViewHolder extends RecyclerView.ViewHolder {

        LoaderViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {
            // Nothing to do
        }
    }

    /**
     * Loads the String item through Glide with the adapter's context and hides the image view when
     * the item is null.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bannerElement;

        BannerViewHolder(View itemView) {
            super(itemView);
            this.bannerElement = itemView.findViewById(R.id.iv_banner_element);
        }

        void bind(int position) {

                if (items.get(position) != null) {
                    bannerElement.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(items.get(position))
                            .into(bannerElement);
                } else {
                    bannerElement.setVisibility(View.GONE);
                }

        }
    }

    class TotalViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        TotalViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_text);
        }

        /**
         * The count fills the {{count}} placeholder and is also passed to StringData as its own
         * argument; for 12 products the map holds "{{count}}" -> "12".
         */
        void bind(int position) {
            int count = (int) items.get(position);

            Map<String, String> map = new HashMap<>();
            map.put("{{count}}", String.valueOf(count));

            StringData stringData = new StringData(R.string.product_set_count, map, count);

            this.textView.setText(stringData.toString(context));
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements TileViewClickListener {

        private final ProductTileView tileView;

        ProductViewHolder(View itemView) {
            super(itemView);
            this.tileView = itemView.findViewById(R.id.ptl_product);
            this.tileView.setOnClickListener(ProductsAdapter.this);
        }

        void bind(int position) {

            this.tileView.setData((LocalProductMainDetails)items.get(position), this, wishListViewModel);
            // onClick and onWishListIconClicked read this tag back to find the item, so it must be
            // refreshed on every bind.
            this.tileView.setTag(position);

        }

        @Override
        public void onWishListIconClicked(ProductTileView productTileView) {
            // Only the name, brand, category and product id of the item at the tagged position
            // reach the wishlist listener.
            int position = (int) productTileView.getTag();
            LocalProductMainDetails item = (LocalProductMainDetails) items.get(position);

            WishListItemToUpdate wishListItemToUpdate = new WishListItemToUpdate(
                    item.getName(),
                    item.getBrand(),
                    item.getCategory(),
                    item.getProductId());

            wishlistIconClickedListener.onWishlistClicked(wishListItemToUpdate);
        }
    }

    class InvalidSearchTextViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvSearchQueryErrorText;
        private final TextView tvErrorContent;

        InvalidSearchTextViewHolder(View itemView) {
            super(itemView);
            this.tvSearchQueryErrorText = itemView.findViewById(R.id.tv_search_query_error_text);
            this.tvErrorContent = itemView.findViewById(R.id.tv_search_query_error_content);
        }

        void bind(int position) {
            NoMatchTextQuery noMatchTextQuery = (NoMatchTextQuery) items.get(position);

            Map<String, String> map = new HashMap<>();
            // The query term is HTML-escaped before the bold tags are added, so a character such
            // as < typed in the search shows literally once fromHtml parses the string.
            map.put("keyword", "<b>" + TextUtils.htmlEncode(String.valueOf(noMatchTextQuery.queryTerm)) + "</b>");

            StringData stringData = new StringData(R.string.products_plp_no_results_title, map);
            String noMatchTextQueryText = stringData.toString(context);

            // The title is set only when StringData yields a string.
            if (noMatchTextQueryText != null) {
                tvSearchQueryErrorText.setText(HtmlCompat.fromHtml(noMatchTextQueryText, HtmlCompat.FROM_HTML_MODE_COMPACT));
            }

            // The help block is the help title, a blank line, then a bullet list of three help
            // strings indented by margin_normal, truncated to whole pixels.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.
                    append(context.getString(R.string.products_plp_no_results_help_title))
                    .append("\n\n")
                    .append(
                            HtmlUtils
                                    .makeBulletListFromStringResources(
                                            (int) context.getResources().getDimension(R.dimen.margin_normal),
                                            context,
                                            R.string.products_plp_no_results_help_1,
                                            R.string.products_plp_no_results_help_2,
                                            R.string.products_plp_no_results_help_3
                                    )
                    );

            tvErrorContent.setText(builder);
        }
    }

    /**
     * All content is set once in the constructor, including whichever carousel adapter exists at
     * that moment, so bind has nothing to do.
     */
    class InvalidSearchRecommendationsViewHolder extends RecyclerView.ViewHolder {

        InvalidSearchRecommendationsViewHolder(View itemView) {
            super(itemView);

            TextView tvErrorRecommendationsTitle = itemView.findViewById(R.id.tv_search_query_error_recommendations_title);
            tvErrorRecommendationsTitle.setText(context.getResources().getString(R.string.products_plp_no_results_best_seller_title));

            ViewPager2 vpInvalidSearchRecommendations = itemView.findViewById(R.id.vp_search_query_error_recommendations);
            vpInvalidSearchRecommendations.setAdapter(recommendationsViewPagerAdapter);
        }

        public void bind(int position) {
        }
    }

    class MarketingBannerViewHolder extends RecyclerView.ViewHolder implements MarketingBannerCustomView.OnBannerCustomViewListener {

        private final MarketingBannerCustomView banner;
        /**
         * Kept from the last bind so that a click reports the banner this holder currently shows.
         */
        private LocalMarketingBanner bannerItem;

        MarketingBannerViewHolder(View itemView) {
            super(itemView);
            this.banner = itemView.findViewById(R.id.bcv_marketing_banner);
            this.banner.setOnBannerCustomViewListener(this);
        }

        void bind(int position) {

            this.bannerItem = (LocalMarketingBanner) items.get(position);

            if (items.get(position) != null) {
                banner.setData(bannerItem);
            }

        }

        @Override
        public void onMarketingBannerClicked(String aLink) {

            // The link comes from the stored banner item, not from the aLink argument the view
            // passes.
            onProductClickListener.onMarketingBannerClicked(bannerItem.getBannerLink());
        }
    }
}
