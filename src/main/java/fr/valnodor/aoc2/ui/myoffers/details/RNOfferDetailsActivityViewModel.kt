/*
 * Marker interface for the offer-details view model, with no members.
 */
package fr.valnodor.aoc2.ui.myoffers.details

interface RNOfferDetailsActivityViewModel
