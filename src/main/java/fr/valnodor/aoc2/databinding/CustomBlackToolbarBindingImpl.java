/*
 * Concrete binding for the black toolbar layout. The public constructor has mapBindings collect
 * seven views: slot 0 is the root container, and slots 1 to 6 come from the id table. The private
 * constructor then casts each slot into the parent's fields and schedules a first rebind. A single
 * long dirty flag tracks pending work: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. Setting the view model only stores it, and
 * executeBindings writes nothing to the views.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomBlackToolbarBindingImpl extends CustomBlackToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps each view id to its slot in the bindings array. For example,
        // toolbar_title goes to slot 3, which the private constructor casts to TextView for
        // toolbarTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_top, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_up_button, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_title, 3);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_logo, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_end_button, 5);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.ll_for_cookie, 6);
    }

    public CustomBlackToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers the root in slot 0 plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CustomBlackToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (fr.valnodor.aoc2.ui.custom.badgeimageview.BadgeImageIntView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the container's tag, then setRootTag records this binding on the root, so later
        // bind calls on the same view find this instance.
        this.linearLayoutToolbarContainer.setTag(null);
        setRootTag(root);
        // Marks the flag dirty and requests a rebind, so the first pass runs executeBindings and
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 1 is recognised, and its value is cast to the view model type, so a
        // value of another type throws ClassCastException. Any other id stores nothing and returns
        // false.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel ViewModel) {
        // Neither marks the flag dirty nor requests a rebind, so assigning a view model does not
        // by itself change any view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false; the super call passed 0 local fields, so no observable fields are
        // tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view updates here; the method only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
