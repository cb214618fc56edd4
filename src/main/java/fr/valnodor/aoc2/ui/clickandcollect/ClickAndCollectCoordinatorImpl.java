/*
 * Click-and-collect coordinator that adds nothing to the inherited app coordinator.
 */
package fr.valnodor.aoc2.ui.clickandcollect;

import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;

public class ClickAndCollectCoordinatorImpl extends AppCoordinatorImpl implements ClickAndCollectCoordinator {

}
