package fr.valnodor.aoc2.ui.base.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.valnodor.aoc2.data.FBAEvents;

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

    @Override
    public void onViewReady() {
    }

    protected void showWait(boolean show) {
        showWait.setValue(show);
    }
}
