/*
 * Marker interface for the offers-list view model, with no members.
 */
package fr.valnodor.aoc2.ui.myoffers.main

interface RNMyOffersActivityViewModel
