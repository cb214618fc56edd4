package fr.valnodor.aoc2.ui.base.fragment;

/**
 * View model of a fragment screen.
 */
public interface BaseFragmentViewModel {

    void onViewReady();
}
