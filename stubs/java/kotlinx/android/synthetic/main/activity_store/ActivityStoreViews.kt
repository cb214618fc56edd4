// Stand-in for the view accessors that the Kotlin Android Extensions plug-in (no longer served)
// generated from the layout activity_store: each view of the layout, looked up by its id in the
// activity that shows it.
package kotlinx.android.synthetic.main.activity_store

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager

val Activity.cl_store_activity_content: ConstraintLayout get() = findViewById(R.id.cl_store_activity_content)!!
val Activity.store_pager: CustomViewPager get() = findViewById(R.id.store_pager)!!
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
val Activity.sv_search_bar: SearchBarView get() = findViewById(R.id.sv_search_bar)!!
val Activity.rv_places_suggestions: RecyclerView get() = findViewById(R.id.rv_places_suggestions)!!
