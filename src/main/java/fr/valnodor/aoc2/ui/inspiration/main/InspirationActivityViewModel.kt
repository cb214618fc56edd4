/*
 * Marks the inspiration screen's view model as a base web view one.
 */
package fr.valnodor.aoc2.ui.inspiration.main

import fr.valnodor.aoc2.ui.base.activity.BaseWebViewActivityViewModel

interface InspirationActivityViewModel : BaseWebViewActivityViewModel
