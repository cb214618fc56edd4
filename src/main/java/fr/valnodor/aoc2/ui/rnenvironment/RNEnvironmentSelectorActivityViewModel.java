package fr.valnodor.aoc2.ui.rnenvironment;

/**
 * The environment selector's view model, as its screen calls it.
 */
public interface RNEnvironmentSelectorActivityViewModel {

    /** Builds the React Native view's bundle. */
    void initRNView();
}
