/*
 * Binds the filter-simple-criteria screen: a product count text, a criteria RecyclerView and a
 * bottom button include, plus the toolbar and spinner includes. mapBindings sorts the views into
 * six slots using sIncludes and sViewsWithIds, and the constructor turns those slots into the
 * parent's fields and private includes. The methods that manage rebinding share mDirtyFlags under
 * a lock on this object, and each one forwards to the toolbar binding so the two stay in step.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFilterSimpleCriteriaBindingImpl extends ActivityFilterSimpleCriteriaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots hold indices 0 to 5; an index past 5 would not fit the array mapBindings
        // allocates.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root (slot 0) contains the toolbar include, which mapBindings inflates as a binding
        // into slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"custom_filter_criteria_toolbar"},
            new int[] {3},
            new int[] {fr.valnodor.aoc2.R.layout.custom_filter_criteria_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The view with id include lands in slot 1, the count text in 4 and the list in 5.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.include, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_products_count, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.rv_filter_criteria_criteria, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.CustomFilterCriteriaToolbarBinding mboundView3;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView2;

    public ActivityFilterSimpleCriteriaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFilterSimpleCriteriaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slot 1 becomes a BottomBlackButtonLayoutBinding when a view is
        // there, and null otherwise.
        super(bindingComponent, root, 0
            , bindings[1] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView3 = (fr.valnodor.aoc2.databinding.CustomFilterCriteriaToolbarBinding) bindings[3];
        // Registering the toolbar as contained routes its rebind requests through this binding.
        setContainedBinding(this.mboundView3);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView2 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // A full invalidation at construction schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 0x2, and requestRebind below schedules executeBindings to
                // clear them.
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
        // The answer is true if either this binding or the toolbar binding still has work pending.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For variable id 1 the value is cast to the simple-criteria view model; for any other id
        // it returns false.
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl ViewModel) {
        // Only the field is set; executeBindings does not read it, so nothing rebinds.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding receives the same owner as this one.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no declared local fields, there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags go to 0 before the toolbar is executed, so a new invalidation made
            // meanwhile is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
