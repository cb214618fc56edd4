package fr.valnodor.aoc2.data.stores.local

/**
 * The shipping address of a click and collect shipment: the chosen store's address.
 */
class StoreClickAndCollectShipmentData
