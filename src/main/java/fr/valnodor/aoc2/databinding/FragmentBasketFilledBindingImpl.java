/*
 * Concrete binding for fragment_basket_filled: it locates every view once, passes them to the
 * parent constructor, and keeps one live binding, the text color of tvBasketShippingMode, in step
 * with the view model's basketShippingModeTextColor LiveData. Lookup goes through mapBindings,
 * which fills a 50-slot array from the static id-to-slot table and the layout's binding tags.
 * setViewModel, the LiveData callback via onFieldChange, and invalidateAll each record bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits and applies the color.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;

public class FragmentBasketFilledBindingImpl extends FragmentBasketFilledBinding  {

    /**
     * No include is declared through this table, so mapBindings gets null; the included layouts at
     * slots 3 and 4 are bound by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1, 2 and 4 have no entry,
        // so mapBindings fills them from the tags the layout puts on those views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.in_bottom_button, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_basket_content, 5);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.ib_basket_info_bubble, 6);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.basket_products_container, 7);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.iv_unlimited_valnodor, 8);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.ll_my_valnodor_card, 9);
        sViewsWithIds.put(R.id.tv_loyalty_program_logo, 10);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.iv_loyalty_program_logo, 11);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.bo_loyaltyInfo, 12);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_loyalty_point, 13);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.bo_tile_view, 14);
        sViewsWithIds.put(R.id.tv_code_promo, 15);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.ll_code_promos, 16);
        sViewsWithIds.put(R.id.tv_add_promocode, 17);
        sViewsWithIds.put(R.id.promo_code_count_layout, 18);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_n_promocode_actif, 19);
        sViewsWithIds.put(R.id.iv_arrow_promocode, 20);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.ll_basket_recommendations, 21);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.text_basket_wish, 22);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.vp_basket_suggestions, 23);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.dot_indicator_basket, 24);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.pg_loading_recommendations, 25);
        sViewsWithIds.put(R.id.ba_recommendations_barrier, 26);
        sViewsWithIds.put(R.id.tv_basket_checkout_accepted_cards, 27);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.ll_payment_icons, 28);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.iv_basket_customer_service_cart, 29);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_customer_service, 30);
        sViewsWithIds.put(R.id.tv_basket_cart_legal_notice, 31);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_shipping_condition, 32);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_my_account_cgv, 33);
        sViewsWithIds.put(R.id.tv_basket_dot, 34);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_my_account_cgu, 35);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.cl_total_basket, 36);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_items_quantities_total, 37);
        sViewsWithIds.put(R.id.tv_basket_subtotal, 38);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_basket_order_discount, 39);
        sViewsWithIds.put(R.id.tv_basket_delivery, 40);
        sViewsWithIds.put(R.id.tv_basket_total, 41);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_vat, 42);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_subtotal_price, 43);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_total_price, 44);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_vat_value, 45);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_basket_economy, 46);
        sViewsWithIds.put(R.id.top_shadow, 47);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.csv_sliding_basket_quantity, 48);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_quantity_list, 49);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding for the layout found in slot 4, or null when that slot is empty.
     */
    @Nullable
    private final fr.valnodor.aoc2.databinding.SlidingBasketDeleteOrFavoriteBinding mboundView2;

    /**
     * The count 50 covers slots 0 through 49, the highest index in the table; a slot number above
     * 49 needs a bigger count here.
     */
    public FragmentBasketFilledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks the slot for one parent constructor argument, in the parent's parameter
     * order. Slot 3, the include with id in_bottom_button, is wrapped in its own binding rather
     * than cast. The leading 1 is the count of observed fields, matching the single LiveData
     * registered in slot 0.
     */
    private FragmentBasketFilledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketLoyaltyOfferTileView) bindings[12]
            , (fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketPromotionTileView) bindings[14]
            , (fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView) bindings[36]
            , (fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView) bindings[2]
            , (fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView) bindings[48]
            , (fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator) bindings[24]
            , (fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketInfoBubble) bindings[6]
            , bindings[3] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (fr.valnodor.aoc2.ui.custom.scrollview.LockableScrollView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[47]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (androidx.viewpager2.widget.ViewPager2) bindings[23]
            );
        // Tags that served only to find views are cleared so they do not stay on the views for
        // other code that reads getTag.
        this.csvSlidingBasketDeleteOrFavorite.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = bindings[4] != null ? fr.valnodor.aoc2.databinding.SlidingBasketDeleteOrFavoriteBinding.bind((android.view.View) bindings[4]) : null;
        this.tvBasketShippingMode.setTag(null);
        // Marks the root as belonging to this binding so that a later lookup of the binding from
        // the root finds this object.
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings, so one pass runs
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them in: 0x4 alone already makes executeBindings
        // take its single branch. The field starts as all ones, and this call from the constructor
        // brings it down to 0x4.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; the read is locked like the writes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the model as changed, so the next pass rereads the LiveData from the new
            // model and moves the observer onto it.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the binding that property id 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Returning true tells the base class to schedule a
        // rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBasketShippingModeTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBasketShippingModeTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBasketShippingModeTextColor, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 alone is enough for executeBindings to reread the value, since that
                    // method tests the mask 0x7.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBasketShippingModeTextColor = null;
        int viewModelBasketShippingModeTextColorGetValue = 0;
        int roottvBasketShippingModeAndroidColorViewModelBasketShippingModeTextColorGetValue = 0;

        // 0x7 covers all three bits, so a LiveData change, a new model or invalidate-all all lead
        // to the same full recompute. For example, after setViewModel only, dirtyFlags is 0x2, and
        // 0x2 & 0x7 = 0x2, so the branch runs. With a null model or a null value, safeUnbox yields
        // 0 as the color resource id.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read viewModel.basketShippingModeTextColor
                    viewModelBasketShippingModeTextColor = viewModel != null ? viewModel.basketShippingModeTextColor : null;
                    // read ViewModel.basketShippingModeTextColor.getValue()
                    viewModelBasketShippingModeTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBasketShippingModeTextColor != null ? viewModelBasketShippingModeTextColor.getValue() : null);

                    // Moves observer slot 0 onto the LiveData just read, or drops it when that is
                    // null, so later value changes reach onFieldChange once a lifecycle owner is
                    // set on the binding.
                    updateLiveDataRegistration(0, viewModelBasketShippingModeTextColor);

                // read root.getContext().getColor(androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.basketShippingModeTextColor.getValue()))
                roottvBasketShippingModeAndroidColorViewModelBasketShippingModeTextColorGetValue = getRoot().getContext().getColor(viewModelBasketShippingModeTextColorGetValue);
        }
        // The int from the LiveData is a color resource id resolved through the root's context
        // with getColor; setTextColor receives the resulting color value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvBasketShippingMode.setTextColor(roottvBasketShippingModeAndroidColorViewModelBasketShippingModeTextColorGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.basketShippingModeTextColor
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
