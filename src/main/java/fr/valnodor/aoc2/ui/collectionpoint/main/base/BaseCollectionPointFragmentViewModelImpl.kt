package fr.valnodor.aoc2.ui.collectionpoint.main.base

import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl

/**
 * Base of the view models of the collection point tabs; the points themselves are in the screen's
 * CollectionPointViewModelImpl.
 */
open class BaseCollectionPointFragmentViewModelImpl : BaseFragmentViewModelImpl()
