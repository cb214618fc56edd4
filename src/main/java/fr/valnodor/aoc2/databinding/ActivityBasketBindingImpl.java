/*
 * Concrete basket activity binding. It unpacks a four-slot array into the toolbar include, the
 * content frame, a root ConstraintLayout and an optional spinner overlay, and keeps a word of
 * dirty flags. The toolbar binding is the one observed local field, so any change in it sets a
 * dirty bit through onFieldChange. executeBindings clears the flags and runs the toolbar's
 * bindings.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityBasketBindingImpl extends ActivityBasketBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the overlay, 2 the toolbar include and 3 the content frame.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {2},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.fl_basket_fragment_content, 3);
    }
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    private long mDirtyFlags = -1L;

    public ActivityBasketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBasketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the toolbar, which
        // setContainedBinding registers below.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[2]
            );
        // Registering the toolbar makes its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.inCustomBlackTb);
        // The overlay include has no slot of its own, so it is bound only when its view exists and
        // stays null otherwise; nothing below uses it.
        this.mboundView0 = (bindings[1] != null) ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full rebind and is separate from bit 0x1, which toolbar
                // changes set; any nonzero value counts as pending.
                mDirtyFlags = 0x4L;
        }
        inCustomBlackTb.invalidateAll();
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
        if (inCustomBlackTb.hasPendingBindings()) {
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
            setViewModel((fr.valnodor.aoc2.ui.basket.main.BasketDetailActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.basket.main.BasketDetailActivityViewModelImpl ViewModel) {
        // Only stored, with no dirty bit and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inCustomBlackTb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeInCustomBlackTb((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInCustomBlackTb(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding InCustomBlackTb, int fieldId) {
        switch (fieldId) {
            case fr.valnodor.aoc2.BR._all: {
                synchronized(this) {
                        // Marks toolbar-related work; returning true tells the library a rebind is
                        // needed.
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
            mDirtyFlags = 0;
        }
        // Flags are reset first, so a toolbar change during execution leaves a new bit set for the
        // next pass.
        executeBindingsOn(inCustomBlackTb);
    }
}
