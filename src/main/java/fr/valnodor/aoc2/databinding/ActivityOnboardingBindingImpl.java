/*
 * Concrete binding for the onboarding screen. mapBindings fills 13 slots, and the constructor
 * hands all of them to the base class, with slot 0 becoming onboardingContent. Two dirty bits
 * drive rebinding: invalidateAll sets 0x2 to mean that the click listener must be attached, and
 * setViewModel sets 0x1 to mark a new view model. executeBindings takes and clears both bits, but
 * sets the listener only when 0x2 was present. For example, construction leaves 0x2, setViewModel
 * makes it 0x3, and the next pass attaches mCallback1 and resets the flags to 0.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Binding of the onboarding. The log-in button's click goes to the view model's
 * onClickOnConnection (the layout's only expression); the other views are mapped by id.
 */
public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // 13 slots: 0 is the root, onboarding_content.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_connection, 1);
        sViewsWithIds.put(R.id.button_not_now, 2);
        sViewsWithIds.put(R.id.dot_indicator, 3);
        sViewsWithIds.put(R.id.group_locale_config, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
        sViewsWithIds.put(R.id.iv_country, 6);
        sViewsWithIds.put(R.id.onboarding_image_background, 7);
        sViewsWithIds.put(R.id.onboarding_pager_opaque_blocker, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.tv_change_location_and_locale, 10);
        sViewsWithIds.put(R.id.tv_country, 11);
        sViewsWithIds.put(R.id.tv_locale, 12);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityOnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 13 is the slot count: the root plus the twelve ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (fr.valnodor.aoc2.ui.custom.pagerindicator.PagerIndicator) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.onboardingContent.setTag(null);
        setRootTag(root);
        // The click reads mViewModel when it happens; a click with no view model is dropped.
        mCallback1 = v -> {
            fr.valnodor.aoc2.ui.onboarding.OnboardingActivityViewModelImpl viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onClickOnConnection(v);
            }
        };
        // This call must come after mCallback1 is created, since the pass it schedules attaches
        // that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the listener bit and overwrites any earlier flags.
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
        // The literal 1 is taken here as the view model's variable id, the same id the setter
        // passes to notifyPropertyChanged.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.onboarding.OnboardingActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.onboarding.OnboardingActivityViewModelImpl ViewModel) {
        // The click listener reads this field when a click happens, so a new model takes effect on
        // the next click even before any rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies property listeners with id 1 and then schedules a pass. With bit 0x1
        // alone, that pass changes no view.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setViewModel made during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is reattached only after invalidateAll, because a view model change alone
        // leaves the existing listener in place. Example: flags of 0x1 & 0x2 give 0, so the
        // listener is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonConnection.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
