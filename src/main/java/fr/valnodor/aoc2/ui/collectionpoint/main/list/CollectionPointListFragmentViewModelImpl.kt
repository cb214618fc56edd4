package fr.valnodor.aoc2.ui.collectionpoint.main.list

import fr.valnodor.aoc2.ui.collectionpoint.main.base.BaseCollectionPointFragmentViewModelImpl

/** View model of the collection points' list tab. */
class CollectionPointListFragmentViewModelImpl : BaseCollectionPointFragmentViewModelImpl()
