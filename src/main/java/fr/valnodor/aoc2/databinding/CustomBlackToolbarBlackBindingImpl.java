/*
 * Concrete binding for the black variant of the toolbar layout. The public constructor has
 * mapBindings gather seven views: the root container in slot 0, and the toolbar, up button, title,
 * logo, end button and cookie container in slots 1 to 6 as the id table assigns them. The private
 * constructor casts the slots into the inherited fields, tags the root and schedules a first
 * rebind. One long dirty flag carries the pending state between invalidateAll, executeBindings and
 * hasPendingBindings. The view model variable is only stored, never read here.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomBlackToolbarBlackBindingImpl extends CustomBlackToolbarBlackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to a slot in the bindings array. For example, toolbar_end_button_black
        // goes to slot 5, which the private constructor casts to BadgeImageIntView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_top_black, 1);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_up_button_black, 2);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_title_black, 3);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.toolbar_logo_black, 4);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.toolbar_end_button_black, 5);
        sViewsWithIds.put(fr.valnodor.aoc2.R.id.ll_for_cookie, 6);
    }

    public CustomBlackToolbarBlackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: one for the root plus six for the mapped ids; an unmapped view leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CustomBlackToolbarBlackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (fr.valnodor.aoc2.ui.custom.badgeimageview.BadgeImageIntView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag on the container, then setRootTag stores this binding on the root view so
        // it can be retrieved from that view later.
        this.linearLayoutToolbarContainer.setTag(null);
        setRootTag(root);
        // Called last so the flag is nonzero and a rebind is queued once the fields are assigned.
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
        // Variable id 1 alone is handled, by casting the value to the view model type; other ids
        // return false, so the caller knows the variable was not set.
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
        // Stores the value with no dirty flag and no rebind request, so no view changes until
        // other code reads mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since no observable fields were registered (0 local
        // fields were passed to super).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag. The initial all-ones value and the value set by invalidateAll
            // are both nonzero, so pending bindings report true until this runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
