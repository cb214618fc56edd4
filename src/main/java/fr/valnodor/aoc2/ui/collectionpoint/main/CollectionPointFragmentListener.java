package fr.valnodor.aoc2.ui.collectionpoint.main;

import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl;
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint;

/**
 * Implemented by the collection point screen: what its list and map tabs report (a tab ready, a
 * point chosen or its marker closed) and the points' state they show.
 */
public interface CollectionPointFragmentListener {

    void onMapViewReady();

    void onListReady();

    CollectionPointViewModelImpl getCollectionPointViewModel();

    void onCollectionPointItemClicked(LocalCollectionPoint collectionPoint);

    void onMarkerClosed();
}
