/*
 * Concrete binding for the location list screen. mapBindings fills four slots: the root
 * ConstraintLayout, the included white toolbar binding, the list and the letter scroller, with
 * slots 3 and 2 going to the base constructor in that order. The toolbar binding is treated as
 * part of this one. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * forward to it, so every pass here also runs the toolbar's pending bindings. The view model is
 * only stored and no expression reads it, so setting it schedules no rebind.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Binds the city / area list. It has no binding expressions of its own and only hosts the included white toolbar.
 */
public class ActivityLocationListSelectorBindingImpl extends ActivityLocationListSelectorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root layout, 1 the included toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 is the view that contains the include. Slot 1 receives the toolbar's own binding
        // object rather than a view.
        sIncludes.setIncludes(0,
            new String[] {"custom_white_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_white_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_locations_list, 2);
        sViewsWithIds.put(R.id.ls_location_letter_scroller, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding mboundView01;

    /**
     * The value -1 has every bit set, so the binding counts as dirty until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLocationListSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLocationListSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding) bindings[1];
        // mboundView01 has to be assigned before the invalidateAll below, which calls into it.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // This also dirties the toolbar, so its expressions are evaluated on the next pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding.
        return mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id makes the method return false.
        if (fr.valnodor.aoc2.BR.viewModel == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListActivityViewModelImpl ViewModel) {
        // There is no dirty flag or notify call here because no expression in this layout reads
        // the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the toolbar binding uses the same lifecycle as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings run after this binding's own flag is cleared.
        executeBindingsOn(mboundView01);
    }
}
