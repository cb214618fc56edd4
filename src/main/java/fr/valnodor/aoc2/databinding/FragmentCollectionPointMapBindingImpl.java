/*
 * Connects fragment_collection_point_map to data binding. mapBindings fills a three-slot array
 * from the id table: the RelativeLayout root in slot 0, the MapView in slot 1 and the
 * MapWrapperLayout in slot 2. The private constructor casts slots 1 and 2 into the base class's
 * fields. With no expression, the binding state is one dirty flag. invalidateAll sets it to 1,
 * executeBindings resets it to 0, and hasPendingBindings reads it, all under a lock on the
 * binding.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_collection_point_map: its views by id, with no variable and no expression.
 */
public class FragmentCollectionPointMapBindingImpl extends FragmentCollectionPointMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root; the others follow the constructor's parameters.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.collection_point_map_view, 1);
        // Slot 2 must match the constructor's cast to MapWrapperLayout. A different slot would
        // hand a view of the wrong type to that cast, which would then throw.
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.map_relative_layout, 2);
    }

    public FragmentCollectionPointMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCollectionPointMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.maps.MapView) bindings[1]
            , (fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout) bindings[2]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
