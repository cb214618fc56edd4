/*
 * A store card for click-and-collect selection that shows the store's name, distance, address,
 * open or closed dot, opening hours, exceptional openings and closures, an attention message and
 * the products it cannot supply. setStore binds every field from a LocalStore, and two LiveData
 * hooks later refresh the selection radio and the unavailable-product rows for whichever store is
 * bound. Taps on the main block or the radio report the bound store to the item listener. A tap on
 * the day indicator flips the expanded flag, rotates the arrow and notifies the expand/collapse
 * listener. The hours table itself is shown or hidden only by setStore, never by that tap.
 */
package fr.valnodor.aoc2.ui.custom.storepopin;

import android.animation.Animator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalClosingDaysByStore;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalOpeningDatesByStore;
import fr.valnodor.aoc2.data.stores.remote.StoreOpeningHoursDays;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.checkout.main.CustomStoreUnavailableProductView;
import fr.valnodor.aoc2.ui.clickandcollect.StoreViewType;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.ImageViewUtils;
import fr.valnodor.aoc2.utils.StoreUtils;
import fr.valnodor.aoc2.utils.StoreUtils.OverviewData;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClickAndCollectItemCustomView extends ConstraintLayout {

    private ImageView ivClickAndCollect;
    private ImageView ivWorkingDaysBtn;

    /**
     * Must be set before the user taps the card, the radio or the expand arrow, because those
     * handlers call it without a null check.
     */
    private OnClickAndCollectItemCustomViewListener onClickAndCollectItemCustomViewListener;
    private Barrier barrier;

    private ConstraintLayout clOpeningHoursDays;
    private LinearLayout llIndicatorDayLayout;
    private TextView tvDay2;
    private TextView tvDay3;
    private TextView tvDay4;
    private TextView tvDay5;
    private TextView tvDay6;
    private TextView tvDay7;
    private TextView tvOpeningHours2;
    private TextView tvOpeningHours3;
    private TextView tvOpeningHours4;
    private TextView tvOpeningHours5;
    private TextView tvOpeningHours6;
    private TextView tvOpeningHours7;
    TextView tvStoreTitle;
    TextView tvDistance;
    TextView tvAddress;
    TextView tvOpenUntil;
    ImageView openCloseIconIndicator;
    private LinearLayout unavailableProductsContainer;
    private Group unavailableProductsGroup;
    private LinearLayout unavailableProductsCounterContainer;
    private TextView unavailableProductsCounterTextView;
    private TextView tvAttentionMessage;
    TextView tvOpeningAndClosuresTitle;
    TextView tvExceptionalOpening;
    TextView tvExceptionalClosures;
    /**
     * The store from the last setStore call; while it is null, the tap handlers and observers
     * leave the views alone.
     */
    private LocalStore currentStore;
    /**
     * MAP hides the expand arrow, keeps the radio checked and shows the unavailable-product
     * counter instead of the product rows and the open/closed dot.
     */
    private StoreViewType storeViewType;
    /**
     * Latest value from the unavailable-products observable, keyed by store id, so setStore can
     * look up the rows for a newly bound store without waiting for a new emission.
     */
    private Map<String, List<StoreClickAndCollectUnavailableProducts>> storeUnavailableProductsMap;

    /**
     * Set from setStore's expandedViewEnabled and inverted on each indicator tap, so it tracks the
     * state the arrow shows.
     */
    private boolean expanded = false;


    public ClickAndCollectItemCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClickAndCollectItemCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickAndCollectItemCustomView(Context context) {
        super(context);
        init(context);
    }

    public void setOnClickAndCollectItemCustomViewListener(OnClickAndCollectItemCustomViewListener listener) {
        this.onClickAndCollectItemCustomViewListener = listener;
    }

    /**
     * On each emission, the bound store is marked selected only when its id equals the emitted id,
     * and the radio is redrawn to match. Emissions that arrive before setStore are ignored, and a
     * null observable registers nothing.
     */
    public void setObservableCurrentStore(LifecycleOwner lifecycleOwner, @Nullable final MutableLiveData<String> currentStoreIdObservable) {
        if (currentStoreIdObservable != null) {
            currentStoreIdObservable.observe(lifecycleOwner, currentStoreId -> {
                if (currentStore != null) {
                    currentStore.setSelected(currentStore.getId().equals(currentStoreId));
                    checkClickAndCollectStore(currentStore.isSelected());
                }
            });
        }
    }

    /**
     * onStoreSelected fires from taps on the main info block and on the radio;
     * onExpandAnimationFinished fires when the expand rotation ends.
     */
    public interface OnClickAndCollectItemCustomViewListener {
        void onStoreSelected(LocalStore currentStore);

        void onExpandAnimationFinished(LocalStore currentStore);
    }

    /**
     * Called on every indicator tap with the new state, as soon as the arrow rotation starts.
     */
    public interface OnExpandCollapseListener {
        void onExpandCollapse(LocalStore localStore, boolean expanded);
    }

    /**
     * Optional, unlike the item listener: the tap handler checks it for null.
     */
    private OnExpandCollapseListener onExpandCollapseListener = null;

    /**
     * A null store is still recorded in currentStore, but the views keep the content from the
     * previous bind. A non-null store requires a non-null storeViewType, because equals is called
     * on it.
     */
    public void setStore(LocalStore store, StoreViewType storeViewType, boolean expandedViewEnabled) {
        currentStore = store;
        expanded = expandedViewEnabled;
        this.storeViewType = storeViewType;
        if (store != null) {

            tvStoreTitle.setText(store.getName());

            if (store.getDistance() != null) {
                tvDistance.setText(store.getDistance());
            } else {
                tvDistance.setText("");
            }

            if (store.getAddress() != null) {
                tvAddress.setText(store.getAddress());
            } else {
                tvAddress.setText("");
            }

            // On a map card the radio is always drawn checked, whatever store.isSelected()
            // returns; in other cards it follows the store's flag.
            if (storeViewType.equals(StoreViewType.MAP)) {
                ivWorkingDaysBtn.setVisibility(View.GONE);
                checkClickAndCollectStore(true);
            } else {
                ivWorkingDaysBtn.setVisibility(View.VISIBLE);
                checkClickAndCollectStore(store.isSelected());
            }

            // Resets the unavailable-product area to its default before the map lookup below, so a
            // reused view shows none unless the map has entries for this store.
            unavailableProductsGroup.setVisibility(GONE);
            unavailableProductsCounterContainer.setVisibility(GONE);
            openCloseIconIndicator.setVisibility(VISIBLE);

            OverviewData overviewStoreData = store.getOverviewStoreData();

            // Expanded shows entry 0 as a day-plus-hours line in tvOpenUntil and entries 1 to 6 in
            // the table, so the list needs at least seven entries; collapsed shows the overview's
            // open/close text instead.
            if (expandedViewEnabled) {
                List<StoreOpeningHoursDays> storeOpeningHoursDaysList = currentStore.getOpeningHoursDaysList();
                tvOpenUntil.setText(getContext().getResources().getString(R.string.store_details_day_opening_hour,
                        storeOpeningHoursDaysList.get(0).getDayName().toString(getContext()), storeOpeningHoursDaysList.get(0).getDayOpeningHours().toString(getContext())));
                setAllOpeningHoursDays(storeOpeningHoursDaysList);
                clOpeningHoursDays.setVisibility(VISIBLE);
            } else {
                tvOpenUntil.setText(overviewStoreData.getOpenCloseDesc().toString(getContext()));
                clOpeningHoursDays.setVisibility(GONE);
            }

            // Any nonzero rotation counts as expanded. For example, after an expand tap leaves the
            // arrow at -180, a rebind with expanded true keeps it there, and a rebind with
            // expanded false resets it to 0.
            if (expandedViewEnabled && ivWorkingDaysBtn.getRotation() == 0) {
                ivWorkingDaysBtn.setRotation(180);
            } else if (!expandedViewEnabled && ivWorkingDaysBtn.getRotation() != 0) {
                ivWorkingDaysBtn.setRotation(0);
            }
            // The attention message is rendered as HTML and shown only in the IT market; in every
            // other case the view is hidden.
            if (store.getAttentionMessage() != null && MarketConfig.getMarket().equals("IT")) {
                tvAttentionMessage.setText(Html.fromHtml(store.getAttentionMessage()));
                tvAttentionMessage.setVisibility(VISIBLE);
            } else {
                tvAttentionMessage.setVisibility(GONE);
            }

            displayIfOpenOrClosed(overviewStoreData);

            displayUnavailableProductsListAndMapData();

            // Both calls run before the OR, so each exceptional text view is updated; the shared
            // title appears when at least one of them is visible.
            boolean exceptionalOpeningDaysDisplayed = displayExceptionalOpeningDays(overviewStoreData);
            boolean exceptionalClosingDaysDisplayed = displayExceptionalClosingDays(overviewStoreData);
            ViewUtilsKt.visibleOrGone(tvOpeningAndClosuresTitle, exceptionalOpeningDaysDisplayed || exceptionalClosingDaysDisplayed);

        }
    }

    /**
     * Only swaps the radio drawable; the selected flag is kept on the LocalStore.
     */
    private void checkClickAndCollectStore(boolean checked) {
        if (checked) {
            ImageViewUtils.setImageDrawableResource(ivClickAndCollect, getContext(), R.drawable.ic_radio_button_checked);
        } else {
            ImageViewUtils.setImageDrawableResource(ivClickAndCollect, getContext(), R.drawable.ic_radio_button_unchecked);
        }
    }

    /**
     * Indexes 1 to 6 go to the rows numbered 2 to 7, because index 0 is already shown in
     * tvOpenUntil. A list with fewer than seven entries throws IndexOutOfBoundsException.
     */
    private void setAllOpeningHoursDays(List<StoreOpeningHoursDays> storeOpeningHoursDaysList) {
        tvDay2.setText(storeOpeningHoursDaysList.get(1).getDayName().toString(getContext()));
        tvDay3.setText(storeOpeningHoursDaysList.get(2).getDayName().toString(getContext()));
        tvDay4.setText(storeOpeningHoursDaysList.get(3).getDayName().toString(getContext()));
        tvDay5.setText(storeOpeningHoursDaysList.get(4).getDayName().toString(getContext()));
        tvDay6.setText(storeOpeningHoursDaysList.get(5).getDayName().toString(getContext()));
        tvDay7.setText(storeOpeningHoursDaysList.get(6).getDayName().toString(getContext()));
        tvOpeningHours2.setText(storeOpeningHoursDaysList.get(1).getDayOpeningHours().toString(getContext()));
        tvOpeningHours3.setText(storeOpeningHoursDaysList.get(2).getDayOpeningHours().toString(getContext()));
        tvOpeningHours4.setText(storeOpeningHoursDaysList.get(3).getDayOpeningHours().toString(getContext()));
        tvOpeningHours5.setText(storeOpeningHoursDaysList.get(4).getDayOpeningHours().toString(getContext()));
        tvOpeningHours6.setText(storeOpeningHoursDaysList.get(5).getDayOpeningHours().toString(getContext()));
        tvOpeningHours7.setText(storeOpeningHoursDaysList.get(6).getDayOpeningHours().toString(getContext()));
    }

    /**
     * Green dot when the overview reports the store as open, red otherwise.
     */
    private void displayIfOpenOrClosed(OverviewData overviewData) {
        if (overviewData.isOpen()) {
            ImageViewUtils.setImageDrawableResource(openCloseIconIndicator, getContext(), R.drawable.ic_green_circle);
        } else {
            ImageViewUtils.setImageDrawableResource(openCloseIconIndicator, getContext(), R.drawable.ic_red_circle);
        }

    }

    /**
     * The arrow turns by a relative 180 degrees in either direction, so a collapse tap after an
     * expand brings it back to where it started, for example 0 to -180 and back to 0.
     */
    private void setLlIndicatorDayLayoutListener() {
        llIndicatorDayLayout.setOnClickListener(view -> {
            if (currentStore == null) {
                return;
            }
            // After click inversion
            expanded = !expanded;
            // Because the flag is flipped first, false here means this tap collapses the card.
            if (!expanded) {
                // The animator keeps its listener, so clear the expand one before collapsing
                ivWorkingDaysBtn.animate().setListener(null).rotationBy(180).start();
            } else {
                // Android also calls onAnimationEnd when an animation is cancelled, so the item
                // listener hears about an expand even if the rotation is interrupted.
                ivWorkingDaysBtn.animate().rotationBy(-180)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                onClickAndCollectItemCustomViewListener.onExpandAnimationFinished(currentStore);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }

            // Runs right away, before the arrow animation finishes, so callers receive the new
            // state before onExpandAnimationFinished.
            if (onExpandCollapseListener != null) {
                onExpandCollapseListener.onExpandCollapse(currentStore, expanded);
            }

        });
    }


    /**
     * Inflates the layout with this view as its parent, looks up every child once, and wires the
     * tap handlers; the constructors all call it, so the fields are ready before any setter runs.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.custom_store_click_and_collect_item_view, this, true);

        // Store container
        ConstraintLayout clStoreContainer = root.findViewById(R.id.cl_main_info);
        tvStoreTitle = root.findViewById(R.id.tv_store_title);
        tvDistance = root.findViewById(R.id.tv_distance);
        tvAddress = root.findViewById(R.id.tv_address);
        tvOpenUntil = root.findViewById(R.id.tv_open_until);
        ivClickAndCollect = root.findViewById(R.id.iv_click_and_collect_store);
        ivWorkingDaysBtn = root.findViewById(R.id.expand_working_days_btn);
        llIndicatorDayLayout = root.findViewById(R.id.ll_indicator_day_layout);

        // Opening hours days container
        clOpeningHoursDays = root.findViewById(R.id.opening_hours_days_cl);
        // The hours table starts hidden until setStore is called with expandedViewEnabled true.
        clOpeningHoursDays.setVisibility(GONE);
        tvDay2 = root.findViewById(R.id.tv_days_2);
        tvDay3 = root.findViewById(R.id.tv_days_3);
        tvDay4 = root.findViewById(R.id.tv_days_4);
        tvDay5 = root.findViewById(R.id.tv_days_5);
        tvDay6 = root.findViewById(R.id.tv_days_6);
        tvDay7 = root.findViewById(R.id.tv_days_7);
        tvOpeningHours2 = root.findViewById(R.id.tv_opening_hours_2);
        tvOpeningHours3 = root.findViewById(R.id.tv_opening_hours_3);
        tvOpeningHours4 = root.findViewById(R.id.tv_opening_hours_4);
        tvOpeningHours5 = root.findViewById(R.id.tv_opening_hours_5);
        tvOpeningHours6 = root.findViewById(R.id.tv_opening_hours_6);
        tvOpeningHours7 = root.findViewById(R.id.tv_opening_hours_7);

        openCloseIconIndicator = root.findViewById(R.id.open_close_icon_indicator);

        unavailableProductsContainer = root.findViewById(R.id.ll_store_unavailable_products_container);
        unavailableProductsGroup = root.findViewById(R.id.group_unavailable_products);
        unavailableProductsCounterContainer = root.findViewById(R.id.ll_unavailable_products_count_container);
        unavailableProductsCounterTextView = root.findViewById(R.id.tv_unavailable_products_counter);

        tvAttentionMessage = root.findViewById(R.id.tv_attention_message);
        tvOpeningAndClosuresTitle = root.findViewById(R.id.exceptional_openings_and_closures_title_tv);
        tvExceptionalOpening = root.findViewById(R.id.tv_exceptional_opening);
        tvExceptionalClosures = root.findViewById(R.id.tv_exceptional_closures);

        // The block and the radio both report the currently bound store, which may be null if
        // setStore has not run yet.
        clStoreContainer.setOnClickListener(view -> onClickAndCollectItemCustomViewListener.onStoreSelected(currentStore));

        ivClickAndCollect.setOnClickListener(view -> onClickAndCollectItemCustomViewListener.onStoreSelected(currentStore));
        setLlIndicatorDayLayoutListener();

        barrier = root.findViewById(R.id.barrier);
    }

    public void setOnExpandCollapseListener(OnExpandCollapseListener listener) {
        this.onExpandCollapseListener = listener;
    }

    /**
     * The observable must not be null, because it is not checked here. Each emission replaces the
     * stored map and immediately redraws the rows for the bound store.
     */
    public void setStoreUnavailableClickAndCollectProductsObservable(LifecycleOwner lifecycleOwner, final MutableLiveData<Map<String, List<StoreClickAndCollectUnavailableProducts>>> storeUnavailableProductsObservable) {
        storeUnavailableProductsObservable.observe(lifecycleOwner, storeIdUnavailableProductsMap -> {
            storeUnavailableProductsMap = storeIdUnavailableProductsMap;
            displayUnavailableProductsListAndMapData();
        });
    }

    /**
     * Shows the given list directly without touching the stored map, so the next map emission or
     * setStore call replaces these rows.
     */
    public void setUnavailableProducts(List<StoreClickAndCollectUnavailableProducts> listUnavailableProducts) {
        handleUnavailableProducts(listUnavailableProducts);
    }

    private void displayUnavailableProductsListAndMapData() {
        // Retrieving current store id to be able to display proper unavailable items in the
        // current store ui (after changing store)
        if (currentStore != null && currentStore.getId() != null && storeUnavailableProductsMap != null) {
            handleUnavailableProducts(storeUnavailableProductsMap.get(currentStore.getId()));
        }

    }

    /**
     * Shown only when the overview holds closing data with a non-null message. The return value
     * tells setStore whether the shared title is needed.
     */
    private boolean displayExceptionalClosingDays(OverviewData overviewData) {
        ExceptionalClosingDaysByStore exceptionalClosingDaysByStore = overviewData.exceptionalClosed;
        if (exceptionalClosingDaysByStore != null && exceptionalClosingDaysByStore.getMessage() != null) {
            tvExceptionalClosures.setText(StoreUtils.getExceptionalClosingDaysToDisplay(getContext(), overviewData));
            tvExceptionalClosures.setVisibility(VISIBLE);
            return true;
        } else {
            tvExceptionalClosures.setVisibility(GONE);
            return false;
        }
    }

    /**
     * Mirrors the closing-day check, using the overview's exceptional-opening data and text view.
     */
    private boolean displayExceptionalOpeningDays(OverviewData overviewData) {
        ExceptionalOpeningDatesByStore exceptionalOpeningDatesByStore = overviewData.exceptionalOpen;
        if (exceptionalOpeningDatesByStore != null && exceptionalOpeningDatesByStore.getMessage() != null) {
            tvExceptionalOpening.setText(StoreUtils.getExceptionalOpeningDaysToDisplay(getContext(), overviewData));
            tvExceptionalOpening.setVisibility(VISIBLE);
            return true;
        } else {
            tvExceptionalOpening.setVisibility(GONE);
            return false;
        }
    }

    /**
     * The rows are always cleared first. A null or empty list hides the rows and the counter, and
     * shows the open/closed dot.
     */
    private void handleUnavailableProducts(List<StoreClickAndCollectUnavailableProducts> listUnavailableProducts) {
        unavailableProductsContainer.removeAllViews();
        // Counts one per added row, so it ends equal to the list size.
        int counter = 0;
        if (CollectionUtils.isNotEmpty(listUnavailableProducts)) {
            for (StoreClickAndCollectUnavailableProducts storeClickAndCollectUnavailableProducts : listUnavailableProducts) {
                CustomStoreUnavailableProductView customStoreUnavailableProductView = new CustomStoreUnavailableProductView(getContext());
                customStoreUnavailableProductView.setData(storeClickAndCollectUnavailableProducts);
                unavailableProductsContainer.addView(customStoreUnavailableProductView);
                counter++;
            }
            if (counter > 0) {
                // The {{num}} placeholder is replaced with the count. For example, three products
                // use the plural string with 3, and one product uses the singular string.
                Map<String, String> map = new HashMap<>();
                map.put("{{num}}", String.valueOf(counter));
                String resultingString;
                if (counter == 1) {
                    resultingString = new StringData(R.string.cart_cc_missing_product, map).toString(getContext());
                } else {
                    resultingString = new StringData(R.string.cart_cc_missing_products, map).toString(getContext());
                }
                unavailableProductsCounterTextView.setText(resultingString);
            }
            // A map card shows only the counter line and hides the status dot, while a list card
            // shows the product rows and keeps the dot.
            if (storeViewType == StoreViewType.MAP) {
                unavailableProductsGroup.setVisibility(GONE);
                unavailableProductsCounterContainer.setVisibility(VISIBLE);
                openCloseIconIndicator.setVisibility(GONE);
            } else {
                unavailableProductsGroup.setVisibility(VISIBLE);
                unavailableProductsCounterContainer.setVisibility(GONE);
                openCloseIconIndicator.setVisibility(VISIBLE);
            }
        } else {
            unavailableProductsGroup.setVisibility(GONE);
            unavailableProductsCounterContainer.setVisibility(GONE);
            openCloseIconIndicator.setVisibility(VISIBLE);
        }
    }
}
