package fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria

import android.os.Bundle
import fr.valnodor.aoc2.databinding.ActivityFilterBrandCriteriaBinding
import fr.valnodor.aoc2.ui.productslist.filter.BaseFilterCriteriaActivity
import org.koin.android.compat.ViewModelCompat

/** The brands to filter the list by (key "filterBrandCriteriaActivity"). */
class FilterBrandCriteriaActivity : BaseFilterCriteriaActivity<FilterBrandCriteriaActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterBrandCriteriaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelCompat.getViewModel(this, FilterBrandCriteriaActivityViewModelImpl::class.java)
        binding.viewModel = viewModel
        setUpCriteriaScreen(binding.rvFilterBrandCriteria, binding.tvProductsCount, binding.include)
    }
}
