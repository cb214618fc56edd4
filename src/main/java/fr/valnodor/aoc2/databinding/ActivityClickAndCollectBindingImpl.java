/*
 * Binds the click-and-collect screen's views with no expressions of its own, so the binding work
 * goes to the included toolbar binding. The constructor maps the tagged views into a nine-slot
 * array, passes them to the parent's typed fields and marks itself dirty. Invalidation, pending
 * checks, the lifecycle owner and each rebind pass then reach the toolbar binding too.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fr.valnodor.aoc2.R;

/**
 * Binds activity_click_and_collect: no expressions of its own; it hosts the included black toolbar and the bottom
 * button.
 */
public class ActivityClickAndCollectBindingImpl extends ActivityClickAndCollectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots. The toolbar include hangs off the root (slot 0) and lands in slot 2; slot 8 is
        // the bottom button's include, bound as a view binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {2},
            new int[] {R.layout.custom_black_toolbar});
        // Slots 3 to 8 are found by view id; an id absent from the layout leaves its slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_bar_container, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_search_bar, 4);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tab_layout, 5);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.store_pager, 6);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.rv_places_suggestions, 7);
        sViewsWithIds.put(R.id.in_bottom_button, 8);
    }
    // views
    @NonNull
    private final fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding mboundView0;

    public ActivityClickAndCollectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityClickAndCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-argument order must match ActivityClickAndCollectBinding's constructor parameters. For
        // example, slot 7 is the suggestions list and slot 6 the pager.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[8] != null) ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager) bindings[6]
            , (fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            );
        // The tag was only needed to find this view while mapping; clearing it frees the view's
        // tag.
        this.clClickAndCollectActivityContent.setTag(null);
        // Cast with no null check, so the layout must hold the toolbar include; the forwarding
        // methods below dereference it.
        this.mboundView0 = (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Schedules the first binding pass, which also invalidates the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending work for hasPendingBindings.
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
        // Only id 1 is handled. Any other id returns false, so the caller knows the variable is
        // not in this layout, and a non-null value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl ViewModel) {
        // No dirty bit is set and no rebind is requested, since executeBindings never reads
        // mViewModel.
        this.mViewModel = ViewModel;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Built with zero observed local fields, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the toolbar runs means an invalidation that arrives mid-pass sets
            // the flags again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
