/*
 * Feeds the onboarding pager one OnboardingPageFragment for each background image URL, in list
 * order. The page count is the list size, so an empty list gives no pages.
 */
package fr.valnodor.aoc2.ui.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The onboarding's pages: one background image each (a null URL gives an empty page).
 */
class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> backgroundImageUrls;

    OnboardingPagerAdapter(@NonNull FragmentManager fm, List<String> backgroundImageUrls, int behavior) {
        super(fm, behavior);
        this.backgroundImageUrls = backgroundImageUrls;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position n shows the n-th URL of the list, which may be null.
        return OnboardingPageFragment.newInstance(backgroundImageUrls.get(position));
    }

    @Override
    public int getCount() {
        return backgroundImageUrls.size();
    }
}
