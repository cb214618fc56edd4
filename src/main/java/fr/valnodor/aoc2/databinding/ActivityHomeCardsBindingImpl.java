/*
 * Binds the home-cards screen. mapBindings sorts five slots, and the constructor fills the
 * parent's swipe card layout and toolbar fields and wraps the bottom navigation and spinner
 * includes. The toolbar binding is handled as local field 0: a whole-toolbar change reported
 * through onFieldChange sets bit 0x1 in mDirtyFlags, which can make this binding pending on its
 * own. invalidateAll, hasPendingBindings and executeBindings read and write those flags under a
 * lock on this object, and all three forward to the toolbar.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityHomeCardsBindingImpl extends ActivityHomeCardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root, 1 and 2 are wrapped in the constructor, 3 is the
        // toolbar binding and 4 is the swipe card layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {3},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Only the swipe card layout is located by id.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.swipe_card_card_layout, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding mboundView1;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding mboundView2;

    public ActivityHomeCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHomeCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one local field, the toolbar that onFieldChange handles. Slot 3 already
        // holds a CustomBlackToolbarBinding built from sIncludes, so it is cast rather than bound.
        super(bindingComponent, root, 1
            , (fr.valnodor.aoc2.ui.custom.cards.SwipeCardLayout) bindings[4]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[3]
            );
        // Slot 1 is wrapped as a bottom navigation binding when present; otherwise the field is
        // null.
        this.mboundView1 = bindings[1] != null ? fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((View) bindings[1]) : null;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[2]) : null;
        // Makes this the toolbar's containing binding, so a rebind requested by the toolbar is
        // routed through this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a different bit from the 0x1 set in onChangeToolbar; either bit makes
                // hasPendingBindings return true.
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
        // A toolbar with pending work makes this binding pending too, even when its own flags are
        // 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is recognised; any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl ViewModel) {
        // Stores the reference only; executeBindings does not read it, so no rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For fieldId 0 it ORs in 0x1 and returns true, so flags of 0 become 0x1 and flags of 0x4
     * become 0x5; any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding Toolbar, int fieldId) {
        // field id 0 means every property of the toolbar changed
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
        synchronized(this) {
            // Clears both bits at once, before the toolbar runs its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
