/*
 * Binds the sub-categories screen: a 7-slot array is filled from the included custom_black_toolbar
 * and two id-mapped views. The constructor also wraps three optional included layouts as bindings
 * when their views are present. Only the toolbar is observed and rebound, and the view model is
 * stored without triggering any work. Invalidation, pending checks, lifecycle and execution all go
 * through the toolbar binding.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

public class ActivitySubCategoriesBindingImpl extends ActivitySubCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes custom_black_toolbar into slot 5, which becomes the toolbar field.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {5},
            new int[] {R.layout.custom_black_toolbar});
        // Slot 4 holds the search bar view and slot 6 the recycler view; slots 1 to 3 are wrapped
        // in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 4);
        sViewsWithIds.put(R.id.rv_sub_categories_recycler_view, 6);
    }
    // views
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitOverlayLayoutBinding mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding mboundView01;
    @Nullable
    private final fr.valnodor.aoc2.databinding.SearchSuggestionLayoutBinding mboundView02;

    public ActivitySubCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySubCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the toolbar, registered as field 0; the search bar becomes a
        // binding only when slot 4 holds a view, otherwise null is passed.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , bindings[4] != null ? fr.valnodor.aoc2.databinding.SearchLayoutBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[5]
            );
        // Each of slots 1, 2 and 3 becomes a binding only when a view was mapped there; otherwise
        // the field stays null, so any use of these fields needs a null check.
        this.mboundView0 = bindings[1] != null ? fr.valnodor.aoc2.databinding.WaitOverlayLayoutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? fr.valnodor.aoc2.databinding.SearchSuggestionLayoutBinding.bind((android.view.View) bindings[3]) : null;
        this.subcategoriesContainer.setTag(null);
        // Registering the toolbar as a child lets its changes reach onFieldChange and its bindings
        // run in executeBindings.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; the toolbar is invalidated as well so its own
                // bindings rerun.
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
        // Id 1 goes to setViewModel; other ids return false, and a value of the wrong type fails
        // the cast.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl ViewModel) {
        // Stores the reference only, with no dirty bit or rebind, since executeBindings never
        // reads the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar shares this binding's lifecycle owner so any observed data inside it follows
        // the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding Toolbar, int fieldId) {
        // Field id 0 of the toolbar marks bit 0x1 and returns true to request a rebind; other ids
        // are ignored.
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
        // All flags are cleared without being read, because every pass does the same thing: run
        // the toolbar's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
