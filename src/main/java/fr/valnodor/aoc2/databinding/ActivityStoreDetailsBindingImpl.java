/*
 * Binds the store-details screen layout. The static tables tell the mapping pass which views, and
 * which included toolbar, fill a 44-slot array. The constructor hands those slots to the parent
 * class and wires three click callbacks, and the dirty-flag word decides what executeBindings
 * redoes. Listeners are attached only on a full invalidation. Clicks come back through
 * _internalCallbackOnClick, which reads the current view model at click time, so swapping the view
 * model needs no listener rebind. The included toolbar binding is kept in step for invalidation,
 * pending checks, lifecycle and execution.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

public class ActivityStoreDetailsBindingImpl extends ActivityStoreDetailsBinding implements fr.valnodor.aoc2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 44 matches the size passed to mapBindings; root slot 0 includes the
        // custom_white_toolbar layout, whose binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        sIncludes.setIncludes(0, 
            new String[] {"custom_white_toolbar"},
            new int[] {8},
            new int[] {R.layout.custom_white_toolbar});
        // Maps view ids to array slots so the mapping pass can place views by id; slots 9 to 43
        // come from here, and so do slots 6 and 7, which the constructor wraps as included
        // bindings itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.included_bottom_button, 6);
        sViewsWithIds.put(R.id.included_oops, 7);
        sViewsWithIds.put(R.id.tv_address, 9);
        sViewsWithIds.put(R.id.tv_city, 10);
        sViewsWithIds.put(R.id.tv_attention_message, 11);
        sViewsWithIds.put(R.id.view1, 12);
        sViewsWithIds.put(R.id.favorite_store_iv, 13);
        sViewsWithIds.put(R.id.bt_open_map_direction, 14);
        sViewsWithIds.put(R.id.ll_expandable_layout, 15);
        sViewsWithIds.put(R.id.v_second_separator, 16);
        sViewsWithIds.put(R.id.ll_indicator_day_layout, 17);
        sViewsWithIds.put(R.id.open_close_icon_indicator, 18);
        sViewsWithIds.put(R.id.tv_current_day, 19);
        sViewsWithIds.put(R.id.expand_working_days_btn, 20);
        sViewsWithIds.put(R.id.tv_days_2, 21);
        sViewsWithIds.put(R.id.tv_days_3, 22);
        sViewsWithIds.put(R.id.tv_days_4, 23);
        sViewsWithIds.put(R.id.tv_days_5, 24);
        sViewsWithIds.put(R.id.tv_days_6, 25);
        sViewsWithIds.put(R.id.tv_days_7, 26);
        sViewsWithIds.put(R.id.barrier, 27);
        sViewsWithIds.put(R.id.tv_opening_hours_2, 28);
        sViewsWithIds.put(R.id.tv_opening_hours_3, 29);
        sViewsWithIds.put(R.id.tv_opening_hours_4, 30);
        sViewsWithIds.put(R.id.tv_opening_hours_5, 31);
        sViewsWithIds.put(R.id.tv_opening_hours_6, 32);
        sViewsWithIds.put(R.id.tv_opening_hours_7, 33);
        sViewsWithIds.put(R.id.v_third_separator, 34);
        sViewsWithIds.put(R.id.ll_exceptional_day_layout, 35);
        sViewsWithIds.put(R.id.opening_closing_days_title, 36);
        sViewsWithIds.put(R.id.expand_exceptional_days_btn, 37);
        sViewsWithIds.put(R.id.tv_exceptional_openings_and_closing_days, 38);
        sViewsWithIds.put(R.id.v_fourth_separator, 39);
        sViewsWithIds.put(R.id.pager_container, 40);
        sViewsWithIds.put(R.id.tv_service_title, 41);
        sViewsWithIds.put(R.id.vp_service_pager, 42);
        sViewsWithIds.put(sa.valnodor.sephorasa.R.id.dot_indicator, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Walks the root view once to fill the slot array, then delegates to the private constructor
     * that casts each slot to its view type.
     */
    public ActivityStoreDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityStoreDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observed-field count, used by the included toolbar that is registered
        // below as field 0; slots 6 and 7 become bindings only when a view was found there,
        // otherwise null is passed.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator) bindings[43]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding) bindings[8]
            , bindings[6] != null ? fr.valnodor.aoc2.databinding.BottomBlackButtonLayoutBinding.bind((android.view.View) bindings[6]) : null
            , bindings[7] != null ? fr.valnodor.aoc2.databinding.StoreOopsNoFavoriteStoreBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[12]
            , (androidx.viewpager2.widget.ViewPager2) bindings[42]
            );
        // Resets the tags of the views this class binds, so the tag values read during mapping do
        // not stay on them.
        this.callLl.setTag(null);
        this.favoriLl.setTag(null);
        this.gotoLl.setTag(null);
        // Registers the toolbar binding as a child so its changes reach onFieldChange and its
        // bindings run inside executeBindings.
        setContainedBinding(this.include5);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 5 holds the spinner overlay include; when the layout has no such view the field
        // stays null, so any use of it needs a null check.
        this.mboundView4 = bindings[5] != null ? fr.valnodor.aoc2.databinding.WaitGrayOverlayBlackSpinnerLayoutBinding.bind((android.view.View) bindings[5]) : null;
        this.openingHoursDaysCl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new fr.valnodor.aoc2.generated.callback.OnClickListener(this, 3);
        mCallback4 = new fr.valnodor.aoc2.generated.callback.OnClickListener(this, 1);
        mCallback5 = new fr.valnodor.aoc2.generated.callback.OnClickListener(this, 2);
        // Sets the full-invalidation flag so the first executeBindings attaches the three
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the 0x4 bit alone makes the next pass redo
                // everything, so earlier bits are not needed.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, since executeBindings only runs whatever bindings the
        // toolbar has pending.
        include5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this class has any dirty bit set or the included toolbar still
        // has bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the only one this layout accepts and goes to setViewModel; any other id
        // returns false so the caller knows the variable is not part of this layout, and a value
        // of the wrong type fails the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl ViewModel) {
        // Stores the view model, marks bit 0x2, notifies observers of property 1 and schedules a
        // rebind; that rebind reruns only the toolbar, because the listeners read the view model
        // at click time.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner so any observed data inside it follows this
        // screen's lifecycle.
        include5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included toolbar; no other field is observed here, so every other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude5((fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude5(fr.valnodor.aoc2.databinding.CustomWhiteToolbarBinding Include5, int fieldId) {
        // Only field id 0 marks bit 0x1 and asks for a rebind by returning true; other field ids
        // are ignored.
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
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl viewModel = mViewModel;
        // For example, right after construction the flags are 0x4, so the three listeners are set;
        // a later setViewModel leaves only 0x2, so this block is skipped and only the toolbar
        // runs.
        if ((dirtyFlags & 0x4L) != 0) {

            this.callLl.setOnClickListener(mCallback5);
            this.favoriLl.setOnClickListener(mCallback4);
            this.gotoLl.setOnClickListener(mCallback6);
        }
        // Runs the toolbar's pending bindings on every pass, whichever bit was set.
        executeBindingsOn(include5);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // With no view model set, the click is dropped without any action.
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickOnMapDirection(callbackArg_0);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickOnAddToFavorites(callbackArg_0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickOnCall(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Include5
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
