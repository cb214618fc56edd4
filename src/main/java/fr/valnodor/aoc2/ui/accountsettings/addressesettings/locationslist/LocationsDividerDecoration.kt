package fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A line between the rows of the city / area list. */
class LocationsDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
