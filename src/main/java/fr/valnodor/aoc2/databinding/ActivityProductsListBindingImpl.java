/*
 * Connects the product list layout to its base binding and routes the sort button's click to the
 * view model. The constructor maps fourteen slots, wraps the bottom navigation and search bar
 * slots in their own bindings, links the toolbar, builds the click callback and then calls
 * invalidateAll. That first invalidation sets flag 0x4, and the pass that follows attaches the
 * callback to btnSort; later passes attach it again only after another invalidateAll. A click
 * reads mViewModel at that moment and calls onSortClicked with the clicked view, or does nothing
 * when no view model is set.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fr.valnodor.aoc2.BR;
import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.generated.callback.OnClickListener;

/**
 * Binds the product list. Slot 0 is the MotionLayout root and slot 1 the black toolbar include;
 * the other views are found by id. The sort button's click goes to the view model's onSortClicked,
 * as on the sort list; the filter button is wired by the activity.
 */
public class ActivityProductsListBindingImpl extends ActivityProductsListBinding implements fr.valnodor.aoc2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 is the MotionLayout root, 1 the toolbar include, and 2 to 13 the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_black_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_filter, 2);
        sViewsWithIds.put(R.id.btn_sort, 3);
        sViewsWithIds.put(R.id.cv_filter_sort_buttons_container, 4);
        sViewsWithIds.put(R.id.included_bottom_navigation, 5);
        sViewsWithIds.put(R.id.iv_back_to_top, 6);
        sViewsWithIds.put(R.id.ll_filter_sort_buttons_container, 7);
        sViewsWithIds.put(R.id.rv_products_list_recycler_view, 8);
        sViewsWithIds.put(R.id.rv_sort_option, 9);
        sViewsWithIds.put(R.id.rv_sort_option_container, 10);
        sViewsWithIds.put(R.id.search_animate_group, 11);
        sViewsWithIds.put(R.id.search_bar, 12);
        sViewsWithIds.put(R.id.sort_animate_group, 13);
    }
    /**
     * Built once in the constructor with id 1 and reused by every pass that attaches it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityProductsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one entry per slot, 14 in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityProductsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included toolbar (localFieldId 0).
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (fr.valnodor.aoc2.ui.custom.button.DrawableAlignBottomButton) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((View) bindings[5])
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , fr.valnodor.aoc2.databinding.SearchLayoutBinding.bind((View) bindings[12])
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            );
        // productsListContainer is slot 0, the root; its tag is cleared once mapping has used it.
        this.productsListContainer.setTag(null);
        // Makes this binding the toolbar's container, so rebinds the toolbar requests are
        // forwarded here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Called last, so mCallback1 already exists when the pass it schedules attaches it to
        // btnSort.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 makes executeBindings attach the sort click listener.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the toolbar as well makes the next pass rebind it in full.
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
        // Checked outside the lock; pending toolbar work alone keeps this true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            // An argument of another type makes the cast throw ClassCastException; null is
            // accepted.
            setViewModel((fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl ViewModel) {
        // Stored first, so a click after this call reaches the new view model even before the next
        // pass runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records the change. executeBindings acts only on 0x4, so the pass requested
            // here rebinds the toolbar and leaves the click listener as it is.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 1 changed, before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding Toolbar, int fieldId) {
        // Only the BR._all field id sets 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, then read outside it, so a change made
        // during the pass sets bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after the constructor, dirtyFlags is 0x4 and 0x4 & 0x4 is nonzero, so the
        // listener is attached. After setViewModel alone, dirtyFlags is 0x2 and 0x2 & 0x4 is 0, so
        // this step is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnSort.setOnClickListener(mCallback1);
        }
        // The toolbar is rebound on every pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not read, since only one callback exists. mViewModel is copied into a local
        // once, so the null check and the call use the same reference.
        fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl viewModel = mViewModel;
        // A click with no view model set is dropped.
        if (viewModel != null) {
            viewModel.onSortClicked(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
