/*
 * Makes the concrete filter toolbar binding. It maps the inflated tree into a four-slot array and
 * hands slots 1 to 3 to the base constructor. After that it tracks one thing: whether a binding
 * pass is pending. invalidateAll sets mDirtyFlags and asks for a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reports it. All three hold the lock on this
 * object.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for custom_filter_toolbar. No view attribute depends on a variable, so a binding
 * pass only clears the dirty flag.
 */
public class CustomFilterToolbarBindingImpl extends CustomFilterToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances. It gives each child view id its slot in the bindings array, with
     * slot 0 left for the root; for example, tv_filter_reset goes to slot 2, which the private
     * constructor casts to TextView as tvFilterReset.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.iv_filter_close, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_filter_reset, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_filter_title, 3);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public CustomFilterToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three mapped views, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomFilterToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Keeps the root as a ViewGroup; a root of any other type makes this cast throw
        // ClassCastException.
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the root's plain tag once the views are mapped; setRootTag then attaches this
        // binding to the root so bind can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so a first pass is scheduled, even though that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag rather than adding a bit: with no variables, bit 0 is all
                // there is to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so nothing is observed and no field change can
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
