package fr.valnodor.aoc2.data.myOffers.remote

/** An event sent from native code to the React Native screen: its name and its data. */
data class RNEventEmitterData(val name: String, val data: Any?)
