/*
 * Binds the inspiration screen's web view, its bottom navigation include and its black toolbar
 * include. mapBindings fills five slots from sIncludes and sViewsWithIds, and the constructor
 * casts or wraps them, keeping the toolbar binding private as mboundView3. mDirtyFlags records
 * pending work and is shared under a lock on this object by invalidateAll, hasPendingBindings and
 * executeBindings. Each of those methods also passes its request on to the toolbar.
 */
package fr.valnodor.aoc2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInspirationBindingImpl extends ActivityInspirationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The highest slot used is 4, so the array holds five entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root (slot 0) has the black toolbar include, which is built as a binding into slot
        // 3.
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {3},
            new int[] {fr.valnodor.aoc2.R.layout.custom_black_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The view with id include goes to slot 1, and the WebView goes to slot 4, which the
        // constructor hands to the parent.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.include, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.webView1, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding mboundView3;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding mboundView2;

    public ActivityInspirationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityInspirationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields; slot 1 becomes a BottomNavigationLayoutBinding when present,
        // and null otherwise.
        super(bindingComponent, root, 0
            , bindings[1] != null ? fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((View) bindings[1]) : null
            , (android.webkit.WebView) bindings[4]
            );
        // The root's mapping tag is cleared here, and setRootTag later stores this binding on the
        // root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 already holds the toolbar binding built from sIncludes, so it is cast and
        // registered as contained rather than bound.
        this.mboundView3 = (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView2 = bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitTranslucentGrayOverlayBlackSpinnerLayoutBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        // Starts dirty so the first scheduled pass binds the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is nonzero, so hasPendingBindings returns true until executeBindings resets
                // the flags to 0.
                mDirtyFlags = 0x2L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work alone is enough to make this return true.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is handled; any other id returns false.
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl ViewModel) {
        // Kept only for getViewModel; executeBindings never reads it, so setting it does not
        // trigger a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding observes with the same owner.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were declared, so nothing is tracked for changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset under the lock before the toolbar runs, so an invalidation
            // during the pass marks this binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
