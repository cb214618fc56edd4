package fr.valnodor.aoc2.ui.store

import fr.valnodor.aoc2.ui.base.coordinator.BaseAction

/**
 * Asks the store locator to show one of its tabs (0 map, 1 list, 2 services).
 */
class StoreLocatorChangeTab(val tabIndex: Int) : BaseAction()
