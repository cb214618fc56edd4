/*
 * Resolves the views of activity_product_set into a 33-slot array and feeds the slots, in order,
 * to the parent constructor. The static tables tell mapBindings which slot each view id or
 * included layout goes to. Slot 4 holds the included toolbar's binding, and it is the only
 * observed local field (id 0). Dirty bits record either a change reported by the toolbar (0x1) or
 * a full invalidation (0x4). executeBindings clears the bits and runs only the toolbar's pending
 * bindings. The stored view model is not read by any binding step here.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityProductSetBindingImpl extends ActivityProductSetBinding  {

    /**
     * Built once per class load and shared by every instance, because the layout's structure is
     * fixed.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 33 must equal the count given to mapBindings in the public constructor, since
        // slots run from 0 to 32. setIncludes(0, ...) says that custom_transparent_toolbar is
        // included directly under slot 0, the root, and that its binding goes into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0, 
            new String[] {"custom_transparent_toolbar"},
            new int[] {4},
            new int[] {fr.valnodor.aoc2.R.layout.custom_transparent_toolbar});
        // Maps each view id to its slot index. Slots 0, 2, 3 and 4 do not appear here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 holds the root view of the included shades selector, which the private
        // constructor wraps in its own binding.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.included_product_set_selector, 1);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_pdp_scroller, 5);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.cl_scroll_container, 6);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.vp_product_images, 7);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.dot_indicator, 8);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_product_set_brand, 9);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cl_product_set_name_container, 10);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_product_set_name, 11);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cl_product_set_description_container, 12);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_description_title, 13);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_long_description_text, 14);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_product_set_look_title, 15);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.pg_loading_Product_set_looks, 16);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.ll_product_set_looks_container, 17);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.v_shade, 18);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.fl_sliding_title_container, 19);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_sliding_title_container, 20);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_sliding_title_text, 21);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.v_bottom_shadow, 22);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.fl_white_toolbar_vale, 23);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cl_footer_container, 24);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cl_bottom_container, 25);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.cstb_add_to_basket, 26);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cstb_validate_new_variant, 27);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.btn_product_set_notify_me, 28);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_product_set_products_count, 29);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.ll_product_set_prices_container, 30);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_product_set_old_price, 31);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tv_product_set_actual_price, 32);
    }
    // views
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding mboundView0;
    /**
     * Slots 2 and 3 are wrapped in overlay bindings when present and left null when absent.
     * Neither field is read again in this class.
     */
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding mboundView01;

    /**
     * mapBindings walks root once and fills a 33-element array by matching views against sIncludes
     * and sViewsWithIds.
     */
    public ActivityProductSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a fixed slot. For example, bindings[0] is the root ConstraintLayout that
     * becomes clProductSetMain, and bindings[4] is the toolbar binding. The 1 is the local field
     * count, covering only the toolbar.
     */
    private ActivityProductSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton) bindings[26]
            , (fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton) bindings[27]
            , (fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator) bindings[8]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , bindings[1] != null ? fr.valnodor.aoc2.databinding.ProductDetailsShadesViewLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ScrollView) bindings[5]
            , (fr.valnodor.aoc2.databinding.CustomTransparentToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (fr.valnodor.aoc2.ui.custom.collapsingtextview.CollapsingTextView) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Clears the tag that marked the root during mapping, so the root's tag is free for
        // setRootTag below.
        this.clProductSetMain.setTag(null);
        this.mboundView0 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentBlackOverlayWhiteSpinnerLayoutBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView01 = bindings[3] != null ? fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding.bind((android.view.View) bindings[3]) : null;
        // Links the toolbar binding to this one as its container, which is how toolbar changes
        // come back through onFieldChange with localFieldId 0.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view, so that binding the same root again returns this
        // instance.
        setRootTag(root);
        // Schedules the first bind. It also replaces the all-ones initial flags with 0x4.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x4, marks the nested toolbar dirty as well, and then asks
     * for executeBindings to be scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference for getViewModel; executeBindings reads nothing from it.
     */
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivityViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomTransparentToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of the whole toolbar binding, and sets bit 0x1. For example,
     * flags of 0 become 0x1, and hasPendingBindings then returns true until executeBindings runs.
     */
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomTransparentToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs only the toolbar's pending bindings; no view of this layout is set from
        // expressions.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
