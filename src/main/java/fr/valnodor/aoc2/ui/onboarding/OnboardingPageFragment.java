/*
 * Shows one onboarding page. newInstance stores the image URL in the fragment's arguments.
 * onCreateView builds a center-cropped ImageView that fills the page and loads that URL into it
 * with Glide.
 */
package fr.valnodor.aoc2.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * A page of the onboarding: its background image, filling the page.
 */
public class OnboardingPageFragment extends Fragment {

    private static final String URL_KEY = "key:url";

    /**
     * Keeping the URL in the arguments lets the framework recreate the fragment with it.
     */
    static OnboardingPageFragment newInstance(@Nullable String url) {
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(URL_KEY, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = requireArguments().getString(URL_KEY);
        // A null URL leaves the ImageView empty and starts no load.
        if (url != null) {
            Glide.with(this).load(url).into(image);
        }
        return image;
    }
}
