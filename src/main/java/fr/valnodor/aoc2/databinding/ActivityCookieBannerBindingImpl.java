/*
 * Finds the cookie banner's views in an inflated tree and keeps the dirty-flag bookkeeping that
 * the binding library expects, even though there is nothing to bind. The public constructor maps
 * the tree into a five-slot array. The private one casts each slot into the base class fields,
 * tags the root and marks the binding dirty. A rebind then only clears the flags.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * The cookie banner layout has no binding expressions: the buttons get their click listener from
 * the activity. Views are mapped by id.
 */
public class ActivityCookieBannerBindingImpl extends ActivityCookieBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five slots: 0 is the root, then the description and the three buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_banner_description, 1);
        sViewsWithIds.put(R.id.btn_cookie_accept_all, 2);
        sViewsWithIds.put(R.id.btn_cookie_manage_settings, 3);
        sViewsWithIds.put(R.id.btn_cookie_refuse_all, 4);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCookieBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 sizes the slot array, so every slot index in sViewsWithIds must stay below
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCookieBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the view's
        // type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag was used while mapping and is cleared once slot 0 has been filled.
        this.mboundView0.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit. requestRebind then
                // schedules executeBindings, and hasPendingBindings reports true until that runs.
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
        // Only id 1 is handled. Any other id returns false, so the caller knows the variable was
        // not taken.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.cookiebanner.CookieBannerActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: no expression reads it.
     */
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.cookiebanner.CookieBannerActivityViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock that invalidateAll uses is the whole rebind,
            // because no expression needs evaluating.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
