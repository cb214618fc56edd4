/*
 * Declares no members; PreferredBrandActivityViewModelImpl implements it as a type.
 */
package fr.valnodor.aoc2.ui.myoffers.preferedbrand

interface PreferredBrandActivityViewModel {
}
