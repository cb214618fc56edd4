/*
 * Binds the filter-price-criteria screen: a product count, a criteria list, and min and max price
 * inputs, each an edit text inside a deletable input layout. mapBindings fills ten slots from the
 * include and id tables, and the constructor hands the views to the parent's fields while keeping
 * the toolbar include as a child binding. Dirty state is a single long guarded by this object's
 * lock. invalidateAll, hasPendingBindings and executeBindings each act on that state and then pass
 * the same request on to the toolbar binding.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFilterPriceCriteriaBindingImpl extends ActivityFilterPriceCriteriaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots cover indices 0 through 9, the highest being et_max_price.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The toolbar include hanging off the root (slot 0) is created as a binding and put in
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"custom_filter_criteria_toolbar"},
            new int[] {3},
            new int[] {fr.valnodor.aoc2.R.layout.custom_filter_criteria_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.include, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_products_count, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.rv_filter_criteria_criteria, 5);
        // Each price field takes two slots, the input layout and the edit text inside it: min uses
        // 6 and 7, max uses 8 and 9.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.til_min_price, 6);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.et_min_price, 7);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.til_max_price, 8);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.et_max_price, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.CustomFilterCriteriaToolbarBinding mboundView3;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView2;

    public ActivityFilterPriceCriteriaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFilterPriceCriteriaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order: 9 and 7
        // (the edit texts) come first, then 1, 5, 8, 6 and 4. Swapping a pair of same-typed
        // arguments would still compile but would connect min and max to the wrong fields.
        super(bindingComponent, root, 0
            , (fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText) bindings[9]
            , (fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText) bindings[7]
            , bindings[1] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout) bindings[8]
            , (fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView3 = (fr.valnodor.aoc2.databinding.CustomFilterCriteriaToolbarBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 is wrapped in its spinner overlay binding only if the view exists; otherwise the
        // field stays null.
        this.mboundView2 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // Marks everything dirty at construction so that the toolbar gets bound on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x2; being nonzero, it keeps hasPendingBindings
                // true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This returns true when only the toolbar has work pending, even if this binding's flags
        // are 0.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted; for any other id the method reports false and changes nothing.
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl ViewModel) {
        // The reference is kept only for getViewModel and never read by executeBindings, so
        // setting it schedules nothing.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // This forwards the same owner to the toolbar binding.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were declared, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This resets under the lock first, then lets the toolbar run its own pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
