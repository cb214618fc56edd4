/*
 * Connects activity_product_details to its base binding. The constructor maps four slots: slot 0
 * is the ConstraintLayout that becomes clMain, and slot 1 is the transparent toolbar include. It
 * then links the toolbar and calls invalidateAll to schedule the first pass. mDirtyFlags carries
 * the pending state between invalidateAll, hasPendingBindings and executeBindings, and each pass
 * ends in executeBindingsOn(toolbar).
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_product_details. No view attribute depends on the view model, so a
 * binding pass only rebinds the included toolbar.
 */
public class ActivityProductDetailsBindingImpl extends ActivityProductDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the toolbar include, and 2 and 3 the scroller and button
        // found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"custom_transparent_toolbar"},
            new int[] {1},
            new int[] {fr.valnodor.aoc2.R.layout.custom_transparent_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.sv_pdp_scroller, 2);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.cstb_add_to_basket, 3);
    }

    public ActivityProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 4-entry array indexed by those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 1 observed local field, although onFieldChange below handles none.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (fr.valnodor.aoc2.databinding.CustomTransparentToolbarBinding) bindings[1]
            );
        // clMain is slot 0, the root itself; its tag is cleared once mapping has used it.
        this.clMain.setTag(null);
        // Makes this binding the toolbar's container, so rebinds the toolbar requests are
        // forwarded here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full pass as pending; the value replaces any earlier bits instead of
                // being combined with them.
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
        // Pending when either this binding's flags or the toolbar's bindings are still owed.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (fr.valnodor.aoc2.BR.viewModel == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productdetails.ProductDetailsActivityViewModelImpl) variable);
        }
        else {
            // Unknown variable ids are reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: no expression reads it.
     */
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productdetails.ProductDetailsActivityViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever marks this binding dirty, so changes reach the toolbar only through
        // its own binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the toolbar is rebound, so work requested during the pass is not
            // lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
