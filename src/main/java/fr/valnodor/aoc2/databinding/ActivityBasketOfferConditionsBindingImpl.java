/*
 * Binding for the offer conditions screen. The constructor collects three slots, passes the
 * toolbar binding and the text view to the parent, adopts the toolbar as a child binding and
 * schedules a first pass. mDirtyFlags, guarded by the lock on this, records pending work. A pass
 * clears it and delegates to the toolbar, the only part with bindings of its own.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Observes one local field, the included black toolbar as field 0. The conditions text is set by
 * the activity, not bound.
 */
public class ActivityBasketOfferConditionsBindingImpl extends ActivityBasketOfferConditionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the toolbar and 2 the conditions text.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include list for root slot 0 puts the toolbar layout in slot 1, where mapBindings
        // creates its binding.
        sIncludes.setIncludes(0,
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        // The conditions text has an id but no expressions, so it only needs slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_conditions, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, until invalidateAll in the constructor sets 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityBasketOfferConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root's view tree once and returns an array of 3 entries, one per
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBasketOfferConditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed field count, matching the single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Makes the toolbar binding a child of this one, so its rebinds run within this binding's
        // passes.
        setContainedBinding(this.inCustomBlackTb);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left by mapBindings. setRootTag then attaches this binding to the root
        // view so it can be looked up later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, the full-refresh bit, and invalidates the
                // toolbar so both rebind in one pass.
                mDirtyFlags = 0x4L;
        }
        inCustomBlackTb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work when this binding has dirty bits or when the toolbar reports
            // its own.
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
        // Accepts only BR.viewModel and returns false for any other id. A value of the wrong type
        // fails the cast with ClassCastException.
        if (fr.valnodor.aoc2.BR.viewModel == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivityViewModelImpl ViewModel) {
        // The layout binds no expression to the view model, so only the reference is kept.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner, so its LiveData-bound expressions follow
        // this screen.
        inCustomBlackTb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // Only field 0, the toolbar, is watched. Any other id returns false.
        case 0 :
            return onChangeInCustomBlackTb((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInCustomBlackTb(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding InCustomBlackTb, int fieldId) {
        // A whole-binding change of the toolbar (BR._all) sets bit 0x1 and asks for a rebind.
        // Other field ids are ignored.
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
            // Clears all bits before running the toolbar's pending bindings, since this layout
            // binds nothing itself.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inCustomBlackTb);
    }
}
