package fr.valnodor.aoc2.ui.base.fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.ui.base.Dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the fragments' view models: the wait indicator and the analytics events that the host
 * activity shows and sends.
 */
public class BaseFragmentViewModelImpl extends ViewModel implements BaseFragmentViewModel {

    public MutableLiveData<Boolean> showWait = new MutableLiveData<>();
    public MutableLiveData<FBAEvents> fbaEvents = new MutableLiveData<>();
    protected Map<String, Object> fbaEventsMap = new HashMap<>();
    /** The dialog the hosting screen shows. */
    public MutableLiveData<Dialog> dialog = new MutableLiveData<>();
    /** A deep link that the host activity broadcasts, as its own view model would. */
    public MutableLiveData<String> deepLinkToBroadCast = new MutableLiveData<>();
    /** The fragment whose view this view model backs, set by the fragment before it is used. */
    public LifecycleOwner lifeCycleOwner;

    @Override
    public void onViewReady() {
    }

    protected void showWait(boolean show) {
        showWait.setValue(show);
    }

    protected void broadCastDeepLink(String deepLink) {
        deepLinkToBroadCast.setValue(deepLink);
    }

    /** Called when the fragment lets its view model go; a subclass drops what it observes. */
    public void clearViewModel() {
    }

    /** The positive button of a dialog raised with this payload. */
    protected void onDialogPositive(Object payload) {
    }
}
