/*
 * Turns a list of typed search-suggestion items into RecyclerView rows and sends taps back to a
 * SuggestionSearchListener. Each item's Type.val is its view type: onCreateViewHolder maps it to a
 * layout and holder class, and onBindViewHolder casts the holder by the same mapping before
 * calling its bind, which reads the item at that position from the shared items list. Brand,
 * category, product and relevant-research rows pass their text through applyFilter, which
 * highlights the searchText set by setFilter. Most row holders store the bound model in the
 * container's tag, so onClick hands that exact model to the listener.
 */
package fr.valnodor.aoc2.ui.shop.main.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalProductSuggestion;
import fr.valnodor.aoc2.data.suggestionsearch.local.PopularSearchModel;
import fr.valnodor.aoc2.data.suggestionsearch.local.SearchHistoryModel;
import fr.valnodor.aoc2.utils.CurrencyUtils;
import fr.valnodor.aoc2.utils.ImageViewUtils;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter used for displaying search suggestions in the Recycler view
 */
public class SuggestionsSearchListAdapter
        extends RecyclerView.Adapter
{

	/**
	 * Query fragment highlighted by applyFilter; it stays empty until setFilter receives a
	 * non-null string.
	 */
	private String searchText = "";
	/**
	 * Used to resolve string resources in title and category rows.
	 */
	private final Context context;
	private final SuggestionSearchListener suggestionSearchListener;
	/**
	 * Read by every holder's bind through the adapter position and replaced wholesale by
	 * updateData, so positions always refer to the current list.
	 */
	private List<SuggestionsSearchListItem> items;

	public SuggestionsSearchListAdapter(Context context, List<SuggestionsSearchListItem> items,
	                                    SuggestionSearchListener suggestionSearchListener) {
		this.context = context;
		this.items = items;
		this.suggestionSearchListener = suggestionSearchListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Each branch pairs one layout with the holder class that onBindViewHolder later casts to.
		// History, popular-search and the fallback branch inflate the same simple text layout but
		// need distinct holders, because each binds and reports a different model type.
		if (viewType == SuggestionsSearchListItem.Type.SCAN_SEARCH.val) {
			View view = inflater.inflate(R.layout.scan_search_item, parent, false);
			return new ScanSearchViewHolder(view);

		} else if (viewType == SuggestionsSearchListItem.Type.TITLE.val) {
			View view = inflater.inflate(R.layout.suggestion_search_title_item, parent, false);
			return new TitleViewHolder(view);

		} else if (viewType == SuggestionsSearchListItem.Type.BRAND_ITEM.val) {
			View view = inflater.inflate(R.layout.suggestion_search_brand_item, parent, false);
			return new BrandViewHolder(view);

		} else if (viewType == SuggestionsSearchListItem.Type.CATEGORY_ITEM.val) {
			View view = inflater.inflate(R.layout.suggestion_search_category_item, parent, false);
			return new CategoryViewHolder(view);

		} else if (viewType == SuggestionsSearchListItem.Type.PRODUCT_ITEM.val) {
			View view = inflater.inflate(R.layout.suggestion_search_product_item, parent, false);
			return new ProductViewHolder(view);
		} else if (viewType == SuggestionsSearchListItem.Type.PRODUCT_MORE_BTN_ITEM.val) {
			View view = inflater.inflate(R.layout.suggestion_search_product_more_btn_item, parent, false);
			return new ProductMoreBtnViewHolder(view);
		} else if (viewType == SuggestionsSearchListItem.Type.HISTORY_ITEM.val) {
			View view = inflater.inflate(R.layout.simple_text_research_item, parent, false);
			return new HistoryViewHolder(view);
		} else if (viewType == SuggestionsSearchListItem.Type.POPULAR_SEARCH_ITEM.val) {
			View view = inflater.inflate(R.layout.simple_text_research_item, parent, false);
			return new PopularSearchViewHolder(view);
		} else {
			View view = inflater.inflate(R.layout.simple_text_research_item, parent, false);
			return new RelevantResearchViewHolder(view);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the enum's int code, the same value both onCreateViewHolder and onBindViewHolder
		// compare against.
		return items.get(position).getType().val;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Recomputes the view type so the cast below matches the holder that onCreateViewHolder
		// created for this position; the branch order differs from onCreateViewHolder, but the
		// type-to-holder pairs are the same.
		final int type = getItemViewType(position);
		if (type == SuggestionsSearchListItem.Type.SCAN_SEARCH.val) {
			((ScanSearchViewHolder) holder).bind(position);

		} else if (type == SuggestionsSearchListItem.Type.TITLE.val) {
			((TitleViewHolder) holder).bind(position);

		} else if (type == SuggestionsSearchListItem.Type.BRAND_ITEM.val) {
			((BrandViewHolder) holder).bind(position);

		} else if (type == SuggestionsSearchListItem.Type.CATEGORY_ITEM.val) {
			((CategoryViewHolder) holder).bind(position);

		} else if (type == SuggestionsSearchListItem.Type.PRODUCT_ITEM.val) {
			((ProductViewHolder) holder).bind(position);

		} else if (type == SuggestionsSearchListItem.Type.HISTORY_ITEM.val) {
			((HistoryViewHolder) holder).bind(position);
		} else if (type == SuggestionsSearchListItem.Type.POPULAR_SEARCH_ITEM.val) {
			((PopularSearchViewHolder) holder).bind(position);
		} else if (type == SuggestionsSearchListItem.Type.PRODUCT_MORE_BTN_ITEM.val) {
			((ProductMoreBtnViewHolder) holder).bind(position);
		} else {
			((RelevantResearchViewHolder) holder).bind(position);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * A null string is ignored and the previous search text and highlights are kept.
	 */
	public void setFilter(String string) {
		if (string != null) {
			this.searchText = string;
			// Rebinds every visible row so each applyFilter call re-runs with the new text.
			notifyDataSetChanged();
			return;
		}
	}

	/**
	 * Highlights the current search text in a suggestion TextView
	 *
	 * @param textView view receiving the text
	 * @param text     suggestion text to display
	 */
	private void applyFilter(TextView textView, String text) {
		if (StringUtils.isFilled(text)) {
			// The search is made on the lowercased text while searchText is used as given, so a
			// match is found only when searchText's characters appear in the lowercased text.
			// Example: text "Red Shoes", searchText "sho" gives "red shoes", indexOf 4, so
			// characters 4 to 7 ("Sho") become bold black.
			final int startPos = text.toLowerCase().indexOf(searchText);
			if (startPos >= 0) {
				final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
				final StyleSpan bts = new StyleSpan(Typeface.BOLD);
				final ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
				// The span length comes from searchText, and the span is placed on the
				// original-case text, keeping the displayed capitalization.
				spannableStringBuilder.setSpan(bts, startPos, startPos + searchText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				spannableStringBuilder.setSpan(cs, startPos, startPos + searchText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				textView.setText(spannableStringBuilder);
			} else {
				// HTML markup in the suggestion is interpreted only in this no-match branch; the
				// highlighted branch shows the text literally. The two-argument fromHtml is used
				// on Android N and later, where the one-argument form is deprecated.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
				} else {
					textView.setText(Html.fromHtml(text));
				}
			}
		}
	}

	/**
	 * Only swaps the list reference; no notify call is made here, so rows refresh after a later
	 * notify such as the one in setFilter.
	 */
	void updateData(List<SuggestionsSearchListItem> suggestionsSearchListItemList) {
		this.items = suggestionsSearchListItemList;
	}

	/**
	 * Static row with no data; its click listener is attached once in the constructor because bind
	 * has nothing to update.
	 */
	class ScanSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ConstraintLayout scanSearchContainer;

		ScanSearchViewHolder(@NonNull View itemView) {
			super(itemView);
			scanSearchContainer = (ConstraintLayout) (itemView.findViewById(R.id.scan_search_container));
			scanSearchContainer.setOnClickListener(this);
		}

		public void bind(int position) {
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onScanSearchClicked();
		}
	}

	/**
	 * Section header row whose text, weight and remove link are all driven by a
	 * SuggestionSearchTitle.
	 */
	class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView removeLinkTv;
		TextView suggestionSearchTv;

		TitleViewHolder(@NonNull View itemView) {
			super(itemView);

			removeLinkTv = (TextView) (itemView.findViewById(R.id.remove_link));
			suggestionSearchTv = (TextView) (itemView.findViewById(R.id.suggestion_search_title));
		}

		public void bind(int position) {
			final SuggestionSearchTitle searchTitle = items.get(position).getSuggestionSearchTitle();

			// A non-zero pluralCount goes through StringData so the title resource is resolved
			// with that count; otherwise the resource is read as a plain string. Either way
			// isUpperCase uppercases the result.
			if (searchTitle.pluralCount != 0) {
				final StringData stringData = new StringData(searchTitle.title, new HashMap<>(), searchTitle.pluralCount);
				suggestionSearchTv.setText(searchTitle.isUpperCase ? stringData.toString(context).toUpperCase() : stringData.toString(context));
			} else {
				suggestionSearchTv.setText(searchTitle.isUpperCase ? context.getResources().getString(searchTitle.title).toUpperCase() : context.getResources().getString(searchTitle.title));
			}

			// Upper-case titles are also bold; the typeface is set in both branches so a recycled
			// holder never keeps the previous row's weight.
			if (searchTitle.isUpperCase) {
				suggestionSearchTv.setTypeface(null, Typeface.BOLD);
			} else {
				suggestionSearchTv.setTypeface(null, Typeface.NORMAL);
			}

			if (searchTitle.showRemoveLink) {
				removeLinkTv.setVisibility(View.VISIBLE);
			} else {
				removeLinkTv.setVisibility(View.GONE);
			}

			// The listener is attached even when the link is hidden; a GONE view receives no taps.
			removeLinkTv.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The remove action is not tied to a position; the listener decides what history to
			// clear.
			suggestionSearchListener.onRemoveHistory();
		}
	}

	class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView suggestedBrandName;
		TextView suggestedBrandProductsCount;
		ConstraintLayout container;

		BrandViewHolder(@NonNull View itemView) {
			super(itemView);

			suggestedBrandName = (TextView) (itemView.findViewById(R.id.suggestion_brand_name));
			suggestedBrandProductsCount = (TextView) (itemView.findViewById(R.id.suggestion_brand_count));
			container = (ConstraintLayout) (itemView.findViewById(R.id.suggestion_search_brand_container));
		}

		public void bind(int position) {
			// Brand rows highlight the name and show the product count in parentheses, for example
			// a count of 12 becomes "(12)".
			final LocalBrandSuggestion localBrandSuggestion = items.get(position).getBrandDescription();

			applyFilter(suggestedBrandName, localBrandSuggestion.getName());
			suggestedBrandProductsCount.setText("(" + localBrandSuggestion.getCount() + ")");
			container.setOnClickListener(this);
			// The tag is reset on each bind, so a recycled holder reports the brand of the row it
			// currently shows.
			container.setTag(localBrandSuggestion);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onBrandSuggestionClicked((LocalBrandSuggestion) v.getTag());
		}
	}


	class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView suggestedCategoryName;
		TextView suggestedCategoryProductsCount;
		ConstraintLayout container;

		CategoryViewHolder(@NonNull View itemView) {
			super(itemView);

			suggestedCategoryName = (TextView) (itemView.findViewById(R.id.suggestion_category_name));
			suggestedCategoryProductsCount = (TextView) (itemView.findViewById(R.id.suggestion_category_count));
			container = (ConstraintLayout) (itemView.findViewById(R.id.suggestion_search_category_container));
		}

		public void bind(int position) {
			final LocalCategorySuggestion localCategorySuggestion = items.get(position).getCategoryDescription();
			final String name = localCategorySuggestion.getName();
			final String parentName = localCategorySuggestion.getParentName();
			final Map<String, String> keysToReplace = new HashMap<>();
			// The parent name fills the {{parentCategory}} placeholder of the resource string, and
			// that formatted text is appended directly to the category name before highlighting,
			// so a match can fall in either part.
			keysToReplace.put("{{parentCategory}}", parentName);
			final String category = name + new StringData(R.string.search_category_suggestion, keysToReplace).toString(context);

			applyFilter(suggestedCategoryName, category);
			suggestedCategoryProductsCount.setText("(" + localCategorySuggestion.getCount() + ")");
			container.setOnClickListener(this);
			container.setTag(localCategorySuggestion);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onCategorySuggestionClicked((LocalCategorySuggestion) v.getTag());

		}
	}

	class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView productNameTv;
		TextView productBrandNameTv;
		TextView priceTv;
		TextView priceFromTv;
		TextView productSalesTv;
		ImageView productImageIV;
		ConstraintLayout container;

		ProductViewHolder(@NonNull View itemView) {
			super(itemView);

			productNameTv = (TextView) (itemView.findViewById(R.id.suggestion_product_name));
			productBrandNameTv = (TextView) (itemView.findViewById(R.id.suggestion_product_brand_name));
			priceTv = (TextView) (itemView.findViewById(R.id.product_c_price_tv));
			priceFromTv = (TextView) (itemView.findViewById(R.id.price_from_tv));
			productSalesTv = (TextView) (itemView.findViewById(R.id.product_sales_price_tv));
			productImageIV = (ImageView) (itemView.findViewById(R.id.suggestion_product_image));
			container = (ConstraintLayout) (itemView.findViewById(R.id.suggestion_search_product_container));
		}

		public void bind(int position) {
			final LocalProductSuggestion localProductSuggestion = items.get(position).getProductDescription();

			// OR-ing the flag keeps it set no matter how many times the holder is rebound; it
			// matters only when the list price is visible in the sale branch below.
			priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			applyFilter(productNameTv, localProductSuggestion.getName());

			// A null brand clears the text so a recycled view does not show the previous product's
			// brand. A non-null brand is lowercased first, so StringUtils.capitalizeWords works on
			// uniform input.
			if (localProductSuggestion.getBrandName() != null) {
				productBrandNameTv.setText(StringUtils.capitalizeWords(localProductSuggestion.getBrandName().toLowerCase()));
			} else {
				productBrandNameTv.setText("");
			}

			ImageViewUtils.setImageUrlResource(productImageIV, localProductSuggestion.getImageUrl());

			// Three price layouts: a minimum price shows the "from" label with that price; both
			// price and sale price show the struck-through list price next to the sale price;
			// otherwise the regular price alone is shown in the sales view.
			if (localProductSuggestion.getMinPrice() != null) {
				priceFromTv.setVisibility(View.VISIBLE);
				priceTv.setVisibility(View.GONE);
				productSalesTv.setVisibility(View.VISIBLE);
				productSalesTv.setText(CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(localProductSuggestion.getCurrency(), localProductSuggestion.getMinPrice()));
			} else if (localProductSuggestion.getPrice() != null
					&& localProductSuggestion.getSalePrice() != null) {
				priceFromTv.setVisibility(View.GONE);
				priceTv.setVisibility(View.VISIBLE);
				priceTv.setText(CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(localProductSuggestion.getCurrency(), localProductSuggestion.getPrice()));
				productSalesTv.setVisibility(View.VISIBLE);
				productSalesTv.setText(CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(localProductSuggestion.getCurrency(), localProductSuggestion.getSalePrice()));
			} else {
				priceFromTv.setVisibility(View.GONE);
				priceTv.setVisibility(View.GONE);
				productSalesTv.setVisibility(View.VISIBLE);
				productSalesTv.setText(CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(localProductSuggestion.getCurrency(), localProductSuggestion.getPrice()));
			}

			container.setOnClickListener(this);
			// Stores the bound product so onClick reports this row's suggestion after recycling.
			container.setTag(localProductSuggestion);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onProductSuggestionClicked((LocalProductSuggestion) v.getTag());
		}
	}

	/**
	 * Button row with no bound data; the button's listener is attached once in the constructor and
	 * bind is intentionally empty.
	 */
	class ProductMoreBtnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ConstraintLayout container;
		MaterialButton moreProductBtn;

		public ProductMoreBtnViewHolder(@NonNull View itemView) {
			super(itemView);

			container = (ConstraintLayout) (itemView.findViewById(R.id.suggestion_search_product_more_container));
			moreProductBtn = (MaterialButton) (itemView.findViewById(R.id.btn_more_product));
			moreProductBtn.setOnClickListener(this);
		}

		public void bind(int position) {

		}


		@Override
		public void onClick(View v) {
			suggestionSearchListener.onProductMoreBtnClicked();
		}
	}

	/**
	 * History rows show the stored text as-is with no highlighting, and report the whole
	 * SearchHistoryModel on tap.
	 */
	class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView relevantResearch;
		ConstraintLayout container;

		HistoryViewHolder(@NonNull View itemView) {
			super(itemView);

			relevantResearch = (TextView) (itemView.findViewById(R.id.relevant_research_text_tv));
			container = (ConstraintLayout) (itemView.findViewById(R.id.relevant_research_container));
		}

		public void bind(int position) {
			final SearchHistoryModel searchHistoryModel = items.get(position).getSearchHistoryModel();
			relevantResearch.setText(searchHistoryModel.getText());
			container.setTag(searchHistoryModel);
			container.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onHistoryItemClicked((SearchHistoryModel) v.getTag());
		}
	}

	/**
	 * The only simple-text row that highlights the query; the tag holds the raw suggestion string,
	 * which onClick casts back to String.
	 */
	class RelevantResearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView relevantResearch;
		ConstraintLayout container;

		RelevantResearchViewHolder(@NonNull View itemView) {
			super(itemView);

			relevantResearch = (TextView) (itemView.findViewById(R.id.relevant_research_text_tv));
			container = (ConstraintLayout) (itemView.findViewById(R.id.relevant_research_container));
		}

		public void bind(int position) {
			final String relevantResearchSuggestion = items.get(position).getRelevantResearch();
			applyFilter(relevantResearch, relevantResearchSuggestion);
			container.setTag(relevantResearchSuggestion);
			container.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onRelevantResearchSuggestionClicked((String) v.getTag());
		}
	}

	/**
	 * Popular searches display the model's name unhighlighted and pass the tagged
	 * PopularSearchModel to the listener on tap.
	 */
	class PopularSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView popularResearch;
		ConstraintLayout container;

		public PopularSearchViewHolder(@NonNull View itemView) {
			super(itemView);

			popularResearch = (TextView) (itemView.findViewById(R.id.relevant_research_text_tv));
			container = (ConstraintLayout) (itemView.findViewById(R.id.relevant_research_container));
		}

		public void bind(int position) {
			final PopularSearchModel popularSearchModel = items.get(position).getPopularSearchModel();
			popularResearch.setText(popularSearchModel.getName());
			container.setTag(popularSearchModel);
			container.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			suggestionSearchListener.onPopularSearchItemClicked((PopularSearchModel) v.getTag());
		}
	}
}
