/*
 * Concrete purchase history binding: it maps the inflated views into an array and hands them to
 * the abstract parent. The static tables put the root content layout at slot 0, the included
 * toolbar at slot 1, the tab layout at slot 2 and the pager at slot 3. A long of dirty flags
 * tracks pending work: invalidateAll sets it, a change reported by the toolbar binding ORs in a
 * bit, and executeBindings clears it. executeBindings then lets the toolbar binding run its own
 * pending bindings. The view model is stored here but drives no view updates.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RnActivityPurchaseHistoryBindingImpl extends RnActivityPurchaseHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots in total, and the root at index 0 includes custom_black_toolbar
        // into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        // These views only need an id lookup. Each value is the array index later cast in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.tab_layout, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.purshase_history_pager, 3);
    }

    public RnActivityPurchaseHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a four-element array according to the two static
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RnActivityPurchaseHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The array indices here must match the static tables, or
        // the casts would receive the wrong objects.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            );
        // This clears the tag on the root content layout. setRootTag then ties this binding to the
        // root view.
        this.clPurchaseActivityContent.setTag(null);
        // Registers the toolbar binding as a child so it is rebound together with this one.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind as pending. The toolbar is invalidated too, so its own
                // views are refreshed.
                mDirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding counts as pending if it has any dirty bit, or if the included toolbar
            // has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than the view model's returns false, so callers know the variable
        // was not accepted.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl ViewModel) {
        // This only stores the reference. No dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the toolbar binding observes with the same
        // lifecycle.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included toolbar binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInclude(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding ToolbarInclude, int fieldId) {
        // 0 means that any field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 and returns true, which tells the base class a rebind is
                    // needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the work, so a change arriving during execution sets a
            // fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Only the toolbar binding has anything to run; this layout has no expressions of its own.
        executeBindingsOn(toolbarInclude);
    }
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
