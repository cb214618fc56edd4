/*
 * Binds the filter screen's views without expressions of its own, delegating each binding step to
 * the included filter toolbar binding. The constructor maps tagged views into six slots, passes
 * the bottom button, list and count text to the parent, and binds the optional wait overlay. It
 * then invalidates itself so a first pass runs; the view model is stored but never read while
 * binding.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the filter screen, in the shape of the criteria screens' bindings: no expressions of its
 * own, the included toolbar binding kept in step with itself.
 */
public class ActivityFilterBindingImpl extends ActivityFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Index 0 makes the root the include's parent; the filter toolbar binding built while
        // mapping lands in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"custom_filter_toolbar"},
            new int[] {3},
            new int[] {fr.valnodor.aoc2.R.layout.custom_filter_toolbar});
        // Slots 1, 4 and 5 are matched by view id; an id absent from the layout leaves its slot
        // null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.include, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_products_count, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.rv_filter, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.CustomFilterToolbarBinding mboundView3;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView2;

    public ActivityFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is bound as the bottom button's view binding when present. Slot 5 is the list and
        // slot 4 the count text, in the order of ActivityFilterBinding's constructor.
        super(bindingComponent, root, 0
            , bindings[1] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView3 = (fr.valnodor.aoc2.databinding.CustomFilterToolbarBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was only needed while mapping; clearing it frees the tag after binding.
        this.mboundView0.setTag(null);
        // Slot 2 is bound only if mapping filled it; otherwise mboundView2 stays null.
        this.mboundView2 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar first means the rebind requested next refreshes it too.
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
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl ViewModel) {
        // Nothing is marked dirty, since executeBindings never reads mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Built with zero observed local fields, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the toolbar runs, so an invalidation arriving mid-pass sets the flags
            // again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
