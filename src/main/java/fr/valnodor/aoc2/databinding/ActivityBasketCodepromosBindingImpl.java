/*
 * Binding for the promo code screen. The constructor collects the layout's views into seven slots,
 * hands them to the parent, registers the toolbar binding as a child and schedules a first pass.
 * mDirtyFlags records what needs rebinding and is read and written under the lock on this. A
 * toolbar change sets a bit here, and each pass clears the bits and runs the toolbar's own pending
 * bindings.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Observes one local field, the included black toolbar as field 0. The promo code field and the
 * bottom button are plain view bindings, bound but not observed.
 */
public class ActivityBasketCodepromosBindingImpl extends ActivityBasketCodepromosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the toolbar, then the promo code field, the bottom button,
        // the spinner, the list and the flipper.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Slot 0's include list: the toolbar layout goes into slot 1, which mapBindings fills with
        // a nested binding rather than a plain view.
        sIncludes.setIncludes(0,
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        // Views with ids but no binding expressions, given slots 2 to 6 so mapBindings stores them
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.add_promocode_layout, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.included_bottom_button, 3);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.pg_loading_beauty_board, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.promo_code_recycler_view, 5);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.promo_code_view_flipper, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityBasketCodepromosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and fills an array of 7 entries, one per slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBasketCodepromosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. Slots 2 and 3 are roots of included layouts,
        // wrapped in their own bindings through bind, and left null when the view is absent.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? fr.valnodor.aoc2.databinding.AddPromoCodeBinding.bind((android.view.View) bindings[2]) : null
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            , (bindings[3] != null) ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ViewFlipper) bindings[6]
            );
        // Registers the toolbar binding as a child of this one, so its rebinds run inside this
        // binding's passes.
        setContainedBinding(this.inCustomBlackTb);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings relied on. setRootTag then stores this binding on the
        // root, so DataBindingUtil.getBinding can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. Without this call nothing would bind until a later
        // change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending bits in favour of 0x4, the full-refresh bit. The
                // toolbar is invalidated in the same call so both rebind together.
                mDirtyFlags = 0x4L;
        }
        inCustomBlackTb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means this binding has dirty bits or the toolbar has its own. The toolbar is
            // checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inCustomBlackTb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, which tells the caller
        // the variable does not belong to this layout. A value of another type makes the cast
        // throw ClassCastException.
        if (fr.valnodor.aoc2.BR.viewModel == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivityViewModelImpl ViewModel) {
        // The layout binds no expression to the view model, so only the reference is kept.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the toolbar's LiveData-bound expressions follow the same
        // lifecycle as this screen.
        inCustomBlackTb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Field 0 is the toolbar. Any other field id is not watched and reports no change.
            return onChangeInCustomBlackTb((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInCustomBlackTb(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding InCustomBlackTb, int fieldId) {
        // Only a whole-binding change (BR._all) sets the 0x1 bit and returns true. Other field ids
        // from the toolbar return false and trigger no rebind.
        if (fieldId == fr.valnodor.aoc2.BR._all) {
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
            // Clears all bits first. The layout has no expressions of its own, so the pass only
            // runs the toolbar's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inCustomBlackTb);
    }
}
