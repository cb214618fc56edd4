package fr.valnodor.aoc2.ui.collectionpoint.main

import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import org.koin.java.KoinJavaComponent

/**
 * The collection points' state that the screen's view model works on and its tabs show: the one
 * of the app (a Koin single).
 */
fun CollectionPointActivityViewModelImpl.getCollectionPointViewModel(): CollectionPointViewModelImpl =
    KoinJavaComponent.get<CollectionPointViewModelImpl>(CollectionPointViewModelImpl::class.java)
