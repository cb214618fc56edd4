/*
 * Connects the promotion banner layout to its base binding. The constructor maps six slots, clears
 * the root's tag, links the toolbar and calls invalidateAll. invalidateAll sets flag 0x4,
 * invalidates the toolbar and schedules a pass. hasPendingBindings reports that pending state,
 * executeBindings clears it and rebinds only the toolbar, and setViewModel stores its argument
 * without setting any bit.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Binds the promotion banner screen. Slot 0 is the root, 1 the black toolbar, 2 to 5 the image and texts. The toolbar is the only observed field.
 */
public class ActivityPromoBannerDetailsBindingImpl extends ActivityPromoBannerDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root, the toolbar include and the four views found by id below; the count
        // must match the 6 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"custom_black_toolbar"},
            new int[] {1},
            new int[] {R.layout.custom_black_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_promo_banner_image, 2);
        sViewsWithIds.put(R.id.tv_promo_banner_description, 3);
        sViewsWithIds.put(R.id.tv_promo_banner_legals, 4);
        sViewsWithIds.put(R.id.tv_promo_banner_title, 5);
    }

    public ActivityPromoBannerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 entries, one per slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPromoBannerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the toolbar as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Makes this binding the toolbar's container, so a rebind the toolbar requests is
        // forwarded here.
        setContainedBinding(this.toolbar);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Called once every field above is assigned, since it uses toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-pass flag.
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
        // Pending toolbar work alone is enough to report true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the viewModel variable
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl) variable);
        }
        else {
            // Any other variable id is declined and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl ViewModel) {
        // Only stored: no expression of the layout reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so its observations follow this screen's
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, and no other field is handled, so other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets 0x1; any other id returns false and sets nothing.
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
            // Cleared before the toolbar is rebound, so a change during the pass leaves the
            // binding dirty for the next one.
            mDirtyFlags = 0;
        }
        // Every pass rebinds the toolbar; no flag is read.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
