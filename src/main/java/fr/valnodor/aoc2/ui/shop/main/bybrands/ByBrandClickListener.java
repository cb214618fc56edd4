package fr.valnodor.aoc2.ui.shop.main.bybrands;

import fr.valnodor.aoc2.data.brands.local.LocalBrand;

/** Taps in the brands lists: a brand, or the banner (its deep link). */
public interface ByBrandClickListener {

  void onBrandClicked(LocalBrand brand);

  void onBrandBannerClicked(String bannerDeepLink);
}
