/*
 * Shows place suggestion strings in a RecyclerView and splits each one at its first comma into a
 * name line and an optional country line. When a row is bound, its view holder stores its position
 * as the row's tag. A click reads that tag back and hands it, with the view's context, to the
 * listener given at construction. Row 0 gets the geolocation icon and every other row the search
 * icon, which matches the store view model: each list it publishes starts with the
 * current-position entry.
 */
package fr.valnodor.aoc2.ui.store.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;

import java.util.List;

public class PlacesSuggestionAdapter extends RecyclerView.Adapter<PlacesSuggestionAdapter.PlaceViewHolder> {

    /**
     * May be null until suggestions arrive; getItemCount treats null as an empty list.
     */
    private List<String> items;
    private PlacesSuggestionListener placesSuggestionListener;

    public PlacesSuggestionAdapter(List<String> items, PlacesSuggestionListener placesSuggestionListener){
        this.items = items;
        this.placesSuggestionListener = placesSuggestionListener;
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_suggestion, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Only swaps the list reference and makes no notify call here, so the visible rows change only
     * when a refresh is triggered elsewhere.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface PlacesSuggestionListener {
        void onSuggestionSelected(int position, Context context);
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvSuggestionName;
        private TextView tvSuggestionCountry;
        private ImageView ivIcon;
        private View vContainer;

        PlaceViewHolder(final View itemView) {
            super(itemView);

            tvSuggestionName = itemView.findViewById(R.id.tv_suggestion_name);
            tvSuggestionCountry = itemView.findViewById(R.id.tv_suggestion_country);
            ivIcon = itemView.findViewById(R.id.iv_suggestion_place_icon);
            vContainer = itemView;
            itemView.setOnClickListener(this);

        }

        void bind(final int position) {
            // The split limit of 2 keeps everything after the first comma together, e.g. "Lyon,
            // Rhône, France" gives the name "Lyon" and the country "Rhône, France"; text with no
            // comma yields one element.
            String[] suggestions = items.get(position).split(",", 2);
            tvSuggestionName.setText(suggestions[0].trim());
            if (suggestions.length > 1) {
                tvSuggestionCountry.setText(suggestions[1].trim());
                tvSuggestionCountry.setVisibility(View.VISIBLE);
            } else {
                // Clearing and hiding matter because holders are recycled and could still show a
                // previous row's country.
                tvSuggestionCountry.setText(null);
                tvSuggestionCountry.setVisibility(View.GONE);
            }
            ivIcon.setImageResource(position == 0 ? R.drawable.ic_search_bar_geolocation : R.drawable.ic_search_bar_search);
            // The position is kept on the row view so that onClick can report the index that was
            // last bound to this row.
            vContainer.setTag(position);
        }

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            placesSuggestionListener.onSuggestionSelected(position, v.getContext());
        }

    }
}
