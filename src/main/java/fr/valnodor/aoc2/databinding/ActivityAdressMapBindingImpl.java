/*
 * Binds the address map screen layout. A static table maps view ids and the included white toolbar
 * to slots in an eight-entry array, and the constructor casts those slots into the parent's typed
 * fields. The dirty-flag methods pass invalidation, pending checks and execution on to the toolbar
 * binding. The screen has no observed fields and its view model is only stored, so a rebind just
 * runs the toolbar's own bindings.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAdressMapBindingImpl extends ActivityAdressMapBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, indexed by the numbers below: 0 is the root, 1 the bottom button, 2 the
        // toolbar include, and 3 to 7 the id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"custom_white_toolbar"},
            new int[] {2},
            new int[] {fr.valnodor.aoc2.R.layout.custom_white_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.in_bottom_button, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.search_bar_container, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_search_bar, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.address_map_fragment, 5);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_places_suggestions, 6);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.top_shadow, 7);
    }
    @NonNull
    private final fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityAdressMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills the slot array, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAdressMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[1] != null) ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.clAddressMapActivityContent.setTag(null);
        this.mboundView0 = (fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Starts with a rebind pending so the toolbar gets its first bindings applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; any nonzero value makes hasPendingBindings report
                // true.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar counts too, even when this binding's own flags are
        // clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id returns false so the caller knows it was
        // not applied.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.addressmap.AddressMapActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.addressmap.AddressMapActivityViewModelImpl ViewModel) {
        // Only stores the reference, without setting a dirty bit or asking for a rebind, so no
        // layout expression depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        // Flags are cleared before the toolbar's bindings run, so a change that arrives meanwhile
        // sets them again.
        executeBindingsOn(mboundView0);
    }
}
