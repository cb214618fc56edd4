package fr.valnodor.aoc2.ui.clickandcollect;

/**
 * Coordinator of the click and collect screens.
 */
public interface ClickAndCollectCoordinator {
}
