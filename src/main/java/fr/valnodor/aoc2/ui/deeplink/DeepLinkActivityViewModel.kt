/*
 * Declares no members beyond those of BaseActivityViewModel.
 */
package fr.valnodor.aoc2.ui.deeplink

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel

interface DeepLinkActivityViewModel : BaseActivityViewModel
