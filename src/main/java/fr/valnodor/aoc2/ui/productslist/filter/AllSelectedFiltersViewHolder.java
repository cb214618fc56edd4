package fr.valnodor.aoc2.ui.productslist.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.productslist.filter.local.LocalRefinementValue;
import fr.valnodor.aoc2.ui.shop.main.bybrands.ByBrandItem;

import java.util.List;

/**
 * The summary row of the chosen filters: one entry per selected value of the list (a tap on it
 * drops that value) and a button that drops them all.
 */
public class AllSelectedFiltersViewHolder<T> extends RecyclerView.ViewHolder {

  private final Context context;
  private final OnAllSelectedFiltersViewHolderListener listener;
  private final List<T> items;
  private final ViewGroup selectedFilters;

  public AllSelectedFiltersViewHolder(Context context, OnAllSelectedFiltersViewHolderListener listener,
      List<T> items, @NonNull View itemView) {
    super(itemView);
    this.context = context;
    this.listener = listener;
    this.items = items;
    selectedFilters = itemView.findViewById(R.id.ll_selected_filters);
    itemView.findViewById(R.id.tv_reset_all_filters).setOnClickListener(v -> listener.onResetAllFiltersClicked());
  }

  /** Lists the values selected in the rows of the list (the row at position is this summary). */
  public void bind(int position) {
    selectedFilters.removeAllViews();
    for (T item : items) {
      Object data = item instanceof ByBrandItem ? ((ByBrandItem<?>) item).getData() : item;
      if (data instanceof LocalRefinementValue && ((LocalRefinementValue) data).isSelected()) {
        LocalRefinementValue value = (LocalRefinementValue) data;
        TextView filter = (TextView) LayoutInflater.from(context).inflate(R.layout.item_selected_filter, selectedFilters, false);
        filter.setText(value.getLabel());
        filter.setOnClickListener(v -> listener.onInvalidateFilterBtnClicked(value));
        selectedFilters.addView(filter);
      }
    }
  }

  public interface OnAllSelectedFiltersViewHolderListener {

    void onResetAllFiltersClicked();

    void onInvalidateFilterBtnClicked(LocalRefinementValue refinementValue);
  }
}
