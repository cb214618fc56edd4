/*
 * Implements the wishlist-products binding by walking the inflated view tree once. That walk
 * resolves tagged views, views with IDs and included layouts into a 12-slot array, then passes the
 * slots to the abstract parent and keeps the rest as private fields. Its one tracked child is the
 * included toolbar binding, so invalidation, pending checks, the lifecycle owner and
 * executeBindings all fan out to toolbar. mDirtyFlags records pending work under the object's
 * monitor: invalidateAll sets it, a toolbar change ORs a bit into it, and executeBindings clears
 * it before rebinding the toolbar. Setting the view model only stores the reference.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.valnodor.aoc2.R;

public class ActivityWishlistProductsBindingImpl extends ActivityWishlistProductsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 12 matches the count passed to mapBindings; the include entry says the layout
        // custom_black_toolbar, found under the view in slot 1, is bound into slot 9.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"custom_black_toolbar"},
            new int[] {9},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        // Maps view IDs to slot indexes, so mapBindings can place these views in the array by ID
        // rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.included_bottom_button, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.bottom_navigation_bar_include, 8);
        sViewsWithIds.put(R.id.tv_wishlist_count, 10);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_wishlist, 11);
    }
    /**
     * Starts at -1, all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView1;
    @Nullable
    private final fr.valnodor.aoc2.databinding.EmptyWishlistOopsBinding mboundView11;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WishlistConnectionBinding mboundView12;
    @Nullable
    private final fr.valnodor.aoc2.databinding.SlidingWishlistMenuBinding mboundView2;

    public ActivityWishlistProductsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array from root; a slot whose view is absent stays null,
        // which is why the private constructor null-checks the include slots before calling bind
        // on them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWishlistProductsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, a single observable slot that matches the single case 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , bindings[8] != null ? fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((View) bindings[8]) : null
            , (fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView) bindings[2]
            , bindings[3] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, once each view has been
        // captured.
        this.csvSlidingWishlistProduct.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = bindings[5] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[5]) : null;
        this.mboundView11 = bindings[6] != null ? fr.valnodor.aoc2.databinding.EmptyWishlistOopsBinding.bind((View) bindings[6]) : null;
        this.mboundView12 = bindings[7] != null ? fr.valnodor.aoc2.databinding.WishlistConnectionBinding.bind((View) bindings[7]) : null;
        this.mboundView2 = bindings[4] != null ? fr.valnodor.aoc2.databinding.SlidingWishlistMenuBinding.bind((View) bindings[4]) : null;
        // Registers toolbar as a child binding, so its changes reach onFieldChange under
        // localFieldId 0.
        setContainedBinding(this.toolbar);
        this.wishlistContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment, so any toolbar bit set earlier is replaced; the toolbar's own state is
        // invalidated separately just below.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, then defers to the toolbar, which
        // keeps its own pending state.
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
        // Only variable id 1 is accepted; any other id returns false, so the caller can tell the
        // value was not applied.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.wishlist.main.WishlistActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.wishlist.main.WishlistActivityViewModelImpl ViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding observes with the same lifecycle owner as this
        // one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the toolbar registered by setContainedBinding; a true result tells
                // ViewDataBinding that a rebind is needed.
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty; any other toolbar field id returns false
            // and is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before binding, so a change that arrives during the pass sets fresh bits and
            // is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
