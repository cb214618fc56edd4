/*
 * Concrete binding for activity_sort_list. It unpacks the inflated tree into numbered slots, wires
 * the sort button to the view model, and keeps the included toolbar binding on the same refresh
 * cycle. A three-bit dirty mask records what changed: 0x1 when the toolbar reports a change, 0x2
 * when a new view model is set, and 0x4 when everything is invalidated. executeBindings copies and
 * clears the mask under the object's lock, then acts on it. Only 0x4 does work here, attaching the
 * click listener. The listener reads mViewModel at click time, so swapping models needs no
 * rebinding of the button.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fr.valnodor.aoc2.BR;
import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.generated.callback.OnClickListener;

public class ActivitySortListBindingImpl extends ActivitySortListBinding implements fr.valnodor.aoc2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, 0 to 6. Root slot 0 includes custom_black_toolbar, and that include lands
        // in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"custom_black_toolbar"},
            new int[] {4},
            new int[] {R.layout.custom_black_toolbar});
        // Views located by id: the wait overlay goes to slot 2, the button container to 5 and the
        // filter button to 6. The sort button is not listed and reaches slot 1 through its tag,
        // which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.in_wait_over_lay, 2);
        sViewsWithIds.put(R.id.ll_filter_sort_buttons_container, 5);
        sViewsWithIds.put(R.id.btn_filter_simple, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding mboundView01;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySortListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills a 7-element array, which the private constructor
        // unpacks by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySortListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the toolbar binding is the one observed field, with local
        // id 0. Arguments follow the base constructor's order, not slot order; for example, the
        // filter button is slot 6 and the sort button slot 1.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) bindings[4]
            , bindings[2] != null ? fr.valnodor.aoc2.databinding.WaitOverlayLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[5]
            );
        this.btnSortSimple.setTag(null);
        // Registers the toolbar as a child binding so the base class can refresh it along with
        // this one.
        setContainedBinding(this.inCustomBlackTb);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Null-checked because the slot may be empty. The bottom navigation binding is kept
        // privately and is not registered as a contained binding.
        this.mboundView01 = bindings[3] != null ? fr.valnodor.aoc2.databinding.BottomNavigationLayoutBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x4 so the first executeBindings attaches the click listener; until then
        // mDirtyFlags holds its all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; 0x4 alone
                // already covers every step executeBindings takes.
                mDirtyFlags = 0x4L;
        }
        // Cascades so the toolbar also rebinds in full.
        inCustomBlackTb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too; the child is queried after the lock is released.
        if (inCustomBlackTb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted. Any other id changes nothing and returns false, and
        // a value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setViewModel((fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 0x2 and notifies observers of property id 1. The scheduled pass then only
            // re-runs the toolbar's bindings, because no step here tests 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes the same lifecycle.
        inCustomBlackTb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, the single field declared to the base constructor; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInCustomBlackTb((fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInCustomBlackTb(fr.valnodor.aoc2.databinding.CustomBlackToolbarBinding InCustomBlackTb, int fieldId) {
        // Only a whole-object change (BR._all) is tracked. It sets 0x1 and returns true so the
        // base class schedules a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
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
        // The mask is read and reset in one locked step, so flags set while this pass runs wait
        // for the next one. Example: after setViewModel, dirtyFlags is 0x2, the 0x4 test fails,
        // and only the toolbar is rebound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl viewModel = mViewModel;
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnSortSimple.setOnClickListener(mCallback1);
        }
        // Runs the toolbar's pending bindings on every pass, whichever flags were set.
        executeBindingsOn(inCustomBlackTb);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not consulted, since mCallback1, created with id 1, is the only callback
        // routed here. With no model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSortClicked(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inCustomBlackTb
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
