/*
 * Wires activity_preferred_brand to its binding. The constructor maps six slots through
 * mapBindings and hands them to the base class. It then links the included toolbar and calls
 * invalidateAll, which schedules the first pass. Every later pass follows the same path: a bit is
 * set in mDirtyFlags, requestRebind is called, and executeBindings clears the bits and rebinds
 * only the toolbar. setViewModel stores its argument without setting a bit, so changing the view
 * model schedules no pass.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps the six view slots of activity_preferred_brand and keeps the toolbar as a contained
 * binding, observed as local field 0; nothing else depends on the view model.
 */
public class ActivityPreferredBrandBindingImpl extends ActivityPreferredBrandBinding {

    /**
     * Built once for the class and shared by every instance; only mapBindings reads it.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the toolbar include fills slot 1.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        // Ids of views that carry no expressions, each with the slot it fills. Slots 2 to 5 follow
        // the toolbar's slot 1, so together with the root they make up the 6 slots sized above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_preferredbrand_header, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.rv_brands_list, 3);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.ls_brand_letter_scroller, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.include, 5);
    }
    /**
     * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
     * then narrows it to 0x4. Bit 0x1 later marks a toolbar change.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPreferredBrandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 6 entries indexed by the
        // slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPreferredBrandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the toolbar takes id 0. Slot 5 is wrapped
        // in its own binding only when the view was found, so a layout without that view passes
        // null.
        super(bindingComponent, root, 1
            , bindings[5] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((View) bindings[5]) : null
            , (fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the toolbar's container, so a rebind the toolbar requests is
        // forwarded here.
        setContainedBinding(this.toolbar);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Runs last because it touches toolbar and schedules a pass, so every field must be
        // assigned first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so a pending 0x1 is dropped; the full pass covers the
        // toolbar anyway.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated as well, so the pass this schedules rebinds it in full.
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
        // Checked outside the lock; a pass is still owed when only the toolbar has pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns that this layout has no such variable.
        if (fr.valnodor.aoc2.BR.viewModel == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivityViewModelImpl ViewModel) {
        // No bit is set and no pass is requested, since nothing in this layout reads the view
        // model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar's observations follow the same lifecycle.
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
        // Only the BR._all field id sets 0x1; any other id returns false and leaves the flags as
        // they are.
        if (fieldId == fr.valnodor.aoc2.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the work is done, so a change that lands during the pass marks the
            // binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings inside this pass.
        executeBindingsOn(toolbar);
    }
}
