/*
 * Shows a mixed list of brand-page rows in a RecyclerView, each row typed by the integer its
 * ByBrandItem returns from getType. That integer picks the layout in onCreateViewHolder, the cast
 * in onBindViewHolder and the letter given to the LetterScroller in getStringForPosition, so the
 * three switches must agree on what data each type carries. Clicks go to one of two listeners
 * chosen by the constructor: the ByBrandClickListener one, which ShopByBrandsFragment uses, serves
 * banner, brand-name, top-brand and type 8 rows; the BrandCriteriaClickListener one serves the
 * filter rows of types 6 and 7. For type 8 rows, lastBrandSelected and updateLastBrandSelected
 * make a click clear every other selected brand before marking the clicked one.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.brands.local.LocalBrand;
import fr.valnodor.aoc2.data.categories.local.LocalBanner;
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue;
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller;
import fr.valnodor.aoc2.ui.productslist.filter.AllSelectedFiltersViewHolder;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import java.util.List;

public class ByBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements LetterScroller.LetterScrollerMapper,
    AllSelectedFiltersViewHolder.OnAllSelectedFiltersViewHolderListener {

  /**
   * The same list is handed to AllSelectedFiltersViewHolder, so both read one set of items.
   */
  private final List<ByBrandItem<?>> items;
  private ByBrandClickListener brandListener;
  private BrandCriteriaClickListener brandCriteriaClickListener;
  private final Context context;
  /**
   * Set in bind when a selected brand is shown and on each type 8 click; the next click clears it
   * even when its row is off screen.
   */
  private LocalBrand lastBrandSelected;

  public ByBrandAdapter(final List<ByBrandItem<?>> items,
      final ByBrandClickListener brandListener, Context context) {
    this.items = items;
    this.brandListener = brandListener;
    this.context = context;
  }

  /**
   * Only brandCriteriaClickListener is set here and brandListener stays null, so lists built this
   * way must not contain rows of types 0, 2, 4 or 8 that report clicks to brandListener.
   */
  public ByBrandAdapter(final List<ByBrandItem<?>> items,
      final BrandCriteriaClickListener brandCriteriaClickListener, Context context) {
    this.items = items;
    this.brandCriteriaClickListener = brandCriteriaClickListener;
    this.context = context;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
      final int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // Types 1 and 5 share one holder with a bold or plain title layout; types 6 and 8 share one
    // layout with different holders.
    switch (viewType) {
      case 0: {
        final View itemView = inflater.inflate(R.layout.item_brand_banner, parent, false);
        return new BrandBannerViewHolder(itemView);
      }
      case 1: {
        final View itemView = inflater.inflate(R.layout.item_bold_title_section, parent, false);
        return new BrandTitleSectionViewHolder(itemView);
      }
      case 2: {
        final View itemView = inflater.inflate(R.layout.item_brand_top_list, parent, false);
        return new BrandTopBrandsListViewHolder(itemView);
      }
      case 3: {
        final View itemView = inflater.inflate(R.layout.item_brand_section_letter, parent, false);
        return new BrandSectionLetterViewHolder(itemView);
      }
      case 5: {
        final View itemView = inflater.inflate(R.layout.item_title_section, parent, false);
        return new BrandTitleSectionViewHolder(itemView);
      }
      case 6: {
        final View itemView = inflater.inflate(R.layout.item_brand_with_check, parent, false);
        return new BrandWithCheckViewHolder(itemView);
      }
      case 8: {
        final View itemView = inflater.inflate(R.layout.item_brand_with_check, parent, false);
        return new BrandNameWithCheckViewHolder(itemView);
      }
      case 7: {
        final View itemView = inflater.inflate(R.layout.item_all_selected_filters, parent, false);
        // Passing this routes the reset and remove-filter callbacks to brandCriteriaClickListener.
        return new AllSelectedFiltersViewHolder<>(context, this, items, itemView);
      }
      // Covers type 4 and any type not listed above.
      default: {
        final View itemView = inflater.inflate(R.layout.item_brand_name, parent, false);
        return new BrandNameViewHolder(itemView);
      }
    }
  }

  @Override
  public int getItemViewType(final int position) {
    return items.get(position).getType();
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
      final int position) {
    // The casts are unchecked; each item's data must have the class its type expects or the
    // holder's bind throws ClassCastException.
    switch (getItemViewType(position)) {
      case 0: {
        BrandBannerViewHolder viewHolder = (BrandBannerViewHolder) holder;
        viewHolder.bind((ByBrandItem<LocalBanner>) items.get(position));
        break;
      }
      case 1:
      case 5: {
        BrandTitleSectionViewHolder viewHolder = (BrandTitleSectionViewHolder) holder;
        viewHolder.bind((ByBrandItem<String>) items.get(position));
        break;
      }
      case 2: {
        BrandTopBrandsListViewHolder viewHolder = (BrandTopBrandsListViewHolder) holder;
        viewHolder.bind((ByBrandItem<List<ByBrandItem<LocalBrand>>>) items.get(position));
        break;
      }
      case 3: {
        BrandSectionLetterViewHolder viewHolder = (BrandSectionLetterViewHolder) holder;
        viewHolder.bind((ByBrandItem<String>) items.get(position));
        break;
      }
      case 4: {
        BrandNameViewHolder viewHolder = (BrandNameViewHolder) holder;
        viewHolder.bind((ByBrandItem<LocalBrand>) items.get(position));
        break;
      }
      case 6: {
        BrandWithCheckViewHolder viewHolder = (BrandWithCheckViewHolder) holder;
        viewHolder.bind((ByBrandItem<LocalRefinementValue>) items.get(position));
        break;
      }
      case 8: {
        BrandNameWithCheckViewHolder viewHolder = (BrandNameWithCheckViewHolder) holder;
        viewHolder.bind((ByBrandItem<LocalBrand>) items.get(position));
        break;
      }
      case 7:
        ((AllSelectedFiltersViewHolder) holder).bind(position);
        break;
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Feeds the LetterScroller the letter for a row; header rows (0, 1, 2, 5, 7) report "A" so they
   * group with the first section, and a type 6 row labelled "Dior" gives "D".
   */
  @Override
  public String getStringForPosition(final int position) {
    final ByBrandItem<?> item = items.get(position);
    switch (item.getType()) {
      case 0:
      case 1:
      case 2:
      case 5:
      case 7:
        return "A";
      case 3:
        return (String) item.getData();
      case 6:
        // Throws on an empty label, so filter labels must have at least one character.
        return ((LocalRefinementValue) item.getData()).getLabel().substring(0, 1);
      default:
        // Covers types 4 and 8; appending "" turns whatever getInitial returns into a String.
        return ((LocalBrand) item.getData()).getInitial() + "";
    }
  }

  @Override
  public void onResetAllFiltersClicked() {
    brandCriteriaClickListener.onResetAllFiltersClicked();
  }

  @Override
  public void onInvalidateFilterBtnClicked(LocalRefinementValue refinementValue) {
    brandCriteriaClickListener.onInvalidateFilterBtnClicked(refinementValue);
  }

  class BrandTitleSectionViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    BrandTitleSectionViewHolder(final View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_text);
    }

    void bind(final ByBrandItem<String> item) {
      // Null data keeps whatever text the recycled view showed before.
      if (item.getData() != null) {
        textView.setText(item.getData());
      }
    }
  }

  class BrandSectionLetterViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    BrandSectionLetterViewHolder(final View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_text);
    }

    void bind(final ByBrandItem<String> item) {
      final String letter = item.getData();
      textView.setText(letter);
    }
  }

  class BrandNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView textView;
    private final View container;

    BrandNameViewHolder(final View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_text);
      container = itemView;
      // One listener per holder; the brand is read from the view tag at click time, so it is
      // always the row currently bound.
      itemView.setOnClickListener(this);
    }

    void bind(final ByBrandItem<LocalBrand> item) {
      final LocalBrand name = item.getData();
      textView.setText(name.getName());
      container.setTag(item.getData());
    }

    @Override
    public void onClick(final View v) {
      brandListener.onBrandClicked((LocalBrand) v.getTag());
    }
  }

  class BrandWithCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView textView;
    private final View container;
    private final ImageView imageView;

    BrandWithCheckViewHolder(final View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_text);
      container = itemView;
      imageView = itemView.findViewById(R.id.filter_option_selected);
      itemView.setOnClickListener(this);
    }

    void bind(final ByBrandItem<LocalRefinementValue> item) {
      final LocalRefinementValue brandCriteria = item.getData();
      // Shows the label with its count, e.g. "Dior (12)".
      textView.setText(brandCriteria.getLabel() + " (" + brandCriteria.getHitCount() + ")");
      container.setTag(item.getData());
      ViewUtilsKt.visibleOrGone(imageView, brandCriteria.isSelected());
    }

    @Override
    public void onClick(final View v) {
      final LocalRefinementValue brandCriteria = (LocalRefinementValue) v.getTag();
      // The selection is toggled on the data object itself, so it survives rebinding, and the
      // check mark is updated directly without notifying the adapter.
      brandCriteria.setSelected(!brandCriteria.isSelected());
      brandCriteriaClickListener.onBrandClicked(brandCriteria);
      ViewUtilsKt.visibleOrGone(imageView, brandCriteria.isSelected());
    }
  }

  class BrandNameWithCheckViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    private final TextView textView;
    private final View container;
    private final ImageView imageView;

    BrandNameWithCheckViewHolder(final View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_text);
      container = itemView;
      imageView = itemView.findViewById(R.id.filter_option_selected);
      itemView.setOnClickListener(this);
    }

    void bind(final ByBrandItem<LocalBrand> item) {
      final LocalBrand brand = item.getData();
      textView.setText(brand.getName());
      container.setTag(item.getData());
      // Remembering a selected brand seen during binding lets a later click clear it.
      if (brand.isSelected()) {
        lastBrandSelected = brand;
      }
      ViewUtilsKt.visibleOrGone(imageView, brand.isSelected());
    }

    @Override
    public void onClick(final View v) {
      // Clearing must come first: the loop clears every selected type 8 brand, so marking the new
      // brand before it would undo that selection.
      updateLastBrandSelected();
      final LocalBrand brand = (LocalBrand) v.getTag();
      lastBrandSelected = brand;
      brand.setSelected(true);
      brandListener.onBrandClicked(brand);
      // The view is updated at once; the refresh queued by the clearing step rebinds rows later
      // with the same result.
      ViewUtilsKt.visibleOrGone(imageView, brand.isSelected());
    }

    private void updateLastBrandSelected() {
      boolean changed = false;
      if (lastBrandSelected != null) {
        lastBrandSelected.setSelected(false);
        changed = true;
      }
      // Catches selected brands other than lastBrandSelected, such as several arriving selected in
      // the data.
      for (final ByBrandItem<?> item : items) {
        if (item.getType() == 8 && ((LocalBrand) item.getData()).isSelected()) {
          ((LocalBrand) item.getData()).setSelected(false);
          changed = true;
        }
      }
      // A full refresh is requested only when something was cleared, so the cleared rows drop
      // their check marks.
      if (changed) {
        notifyDataSetChanged();
      }
    }
  }

  class BrandBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView ivBanner;
    private LocalBanner banner;

    BrandBannerViewHolder(final View itemView) {
      super(itemView);
      ivBanner = itemView.findViewById(R.id.iv_banner);
      // Only the image reacts to clicks; the banner used is the one stored by the latest bind.
      ivBanner.setOnClickListener(this);
    }

    void bind(final ByBrandItem<LocalBanner> item) {
      banner = item.getData();
      Glide.with(context).load(banner.getBannerUrl()).into(ivBanner);
    }

    @Override
    public void onClick(final View view) {
      brandListener.onBrandBannerClicked(banner.getBannerDeepLink());
    }
  }

  class BrandTopBrandsListViewHolder extends RecyclerView.ViewHolder {

    private final TopBrandAdapter adapter;

    BrandTopBrandsListViewHolder(final View itemView) {
      super(itemView);
      // The nested adapter is built once per holder with no items and the same brand listener;
      // bind only swaps its items.
      adapter = new TopBrandAdapter(null, brandListener);
      final RecyclerView recyclerView = itemView.findViewById(R.id.rv_top_brands_list);
      // Added in the constructor so a recycled holder does not stack another divider on each bind.
      recyclerView.addItemDecoration(new TopBrandsItemsVerticalDividerDecoration(context));
      recyclerView.setAdapter(adapter);
    }

    void bind(final ByBrandItem<List<ByBrandItem<LocalBrand>>> item) {
      final List<ByBrandItem<LocalBrand>> topBrands = item.getData();
      adapter.setItems(topBrands);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Receives clicks from filter rows: toggling a brand (type 6) and the reset and remove actions
   * of the selected-filters row (type 7).
   */
  public interface BrandCriteriaClickListener {

    void onBrandClicked(LocalRefinementValue brand);

    void onResetAllFiltersClicked();

    void onInvalidateFilterBtnClicked(LocalRefinementValue refinementValue);
  }

}
