/*
 * Binds the store-search screen, whose only bound content is the included custom_white_toolbar;
 * the other views are mapped into a 7-slot array and handed to the parent class as fields.
 * Invalidation, pending checks, lifecycle and execution are all forwarded to the toolbar binding,
 * and the view model is stored for the getter but never read while binding.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

public class ActivityStoreSearchingBindingImpl extends ActivityStoreSearchingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes the toolbar layout into slot 1, which the constructor keeps as
        // mboundView0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"custom_white_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_white_toolbar});
        // Slots 2 to 6 are found by view id and passed to the parent constructor as plain views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_bar_container, 2);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_search_bar, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tab_layout, 4);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.store_pager, 5);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_places_suggestions, 6);
    }
    // views
    @NonNull
    private final fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding mboundView0;

    public ActivityStoreSearchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStoreSearchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing here is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager) bindings[5]
            , (fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            );
        this.clStoreActivityContent.setTag(null);
        this.mboundView0 = (fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding) bindings[1];
        // Registering the toolbar as a child lets executeBindings run it through
        // executeBindingsOn.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; invalidating the toolbar as well makes its own
                // bindings rerun.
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is routed to setViewModel; unknown ids return false, and a value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl ViewModel) {
        // Only stores the reference, setting no dirty bit and requesting no rebind, since no
        // binding in this layout reads the view model.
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
        // Clears all flags without inspecting them, because the only work is running the toolbar's
        // pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
