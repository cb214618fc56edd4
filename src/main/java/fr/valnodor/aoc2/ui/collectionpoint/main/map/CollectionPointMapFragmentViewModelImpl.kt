package fr.valnodor.aoc2.ui.collectionpoint.main.map

import fr.valnodor.aoc2.ui.collectionpoint.main.base.BaseCollectionPointFragmentViewModelImpl

/** View model of the collection points' map tab. */
class CollectionPointMapFragmentViewModelImpl : BaseCollectionPointFragmentViewModelImpl()
