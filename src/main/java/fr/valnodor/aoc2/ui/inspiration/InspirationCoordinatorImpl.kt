package fr.valnodor.aoc2.ui.inspiration

import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl

/**
 * Coordinator of the inspiration screen: the app's root navigation (bottom bar, basket).
 */
open class InspirationCoordinatorImpl : AppCoordinatorImpl()
