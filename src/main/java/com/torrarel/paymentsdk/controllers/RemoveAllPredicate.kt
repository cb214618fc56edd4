/*
 * A predicate that returns true for every SDKErrors value passed to it.
 */
package com.torrarel.paymentsdk.controllers

import com.torrarel.paymentsdk.constants.SDKErrors

internal object RemoveAllPredicate : (SDKErrors) -> Boolean {
    override fun invoke(error: SDKErrors): Boolean = true
}
