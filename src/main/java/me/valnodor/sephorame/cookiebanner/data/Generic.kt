/*
 * Holds the banner's generic texts as strings: button labels, definitions of purposes, consent and
 * features, a partners link text, and words for time units.
 */
package me.valnodor.sephorame.cookiebanner.data

import kotlinx.serialization.Serializable

/**
 * Every property is a String with no default, so decoding fails whenever any key is absent from
 * the input.
 */
@Serializable
data class Generic(
    val saveButton: String,
    val detailButton: String,
    val acceptAllButton: String,
    val refuseAllButton: String,
    val vendorButton: String,
    val purposeButton: String,
    val legalButton: String,
    val backButton: String,
    val purposeDef: String,
    val consentDef: String,
    val legIntPurposeDef: String,
    val flexiblePurposeDef: String,
    val specialPurposeDef: String,
    val featureDef: String,
    val specialFeatureDef: String,
    val partnersLinkText: String,
    val relatedVendorsButton: String,
    val month: String,
    val day: String,
    val seconds: String,
    val hours: String
)
