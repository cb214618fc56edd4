/*
 * Builds the concrete packstation row binding. It maps the inflated tree into an eight-slot array
 * and hands slots 1 to 7 to the base constructor. The layout has no variables or expressions, so
 * its only state is one dirty flag. invalidateAll sets the flag and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it, each under the lock on this
 * object.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds custom_packstation_point_item_view: its views by id, with no variable and no expression.
 */
public class CustomPackstationPointItemViewBindingImpl extends CustomPackstationPointItemViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block and shared by every instance. mapBindings places each view
     * found by id in its slot; for example, tv_distance goes to slot 6, which the private
     * constructor passes on as tvDistance.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root; the others follow the constructor's parameters.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.cl_main_info, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.iv_collection_point, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.iv_selected_collection_point, 3);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_address, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_collection_point_title, 5);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_distance, 6);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.tv_pickup_point_fast, 7);
    }

    public CustomPackstationPointItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus seven mapped views, one more than slot 7, the highest one used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomPackstationPointItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The cast just above requires the root to be a LinearLayout, whose plain tag it clears;
        // setRootTag then attaches this binding to that root so bind can find it from the view.
        setRootTag(root);
        // Starts dirty so a first pass is scheduled; that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0 is the only thing this binding tracks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between an invalidateAll and the next executeBindings.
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
        // No observable field was registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locks this object like invalidateAll and hasPendingBindings, so the reads and writes of
        // mDirtyFlags do not interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
