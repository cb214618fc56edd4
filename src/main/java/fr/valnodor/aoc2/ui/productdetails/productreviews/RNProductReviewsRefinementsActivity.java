/*
 * Hosts the reviews refinements React Native screen, titled with the group name read from the
 * launch params. The params are parsed as a flat string map before any view model exists. The
 * Clear end text is hidden until reviewsClear turns it on, and then the view model is bound and
 * receives the same params.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity;

import java.lang.reflect.Type;
import java.util.Map;

import org.koin.android.compat.ViewModelCompat;

public class RNProductReviewsRefinementsActivity extends RNBaseActivity<RNProductReviewsRefinementsActivityViewModelImpl> {

    @Override
    protected int getLayout() {
        return R.layout.rn_header_white_layout_text_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The params should hold a groupName key, as the groups screen's ReviewsRefinementsData
        // JSON does. A missing key gives a null title, and a null or empty string gives a null
        // map, so the next line throws.
        Map<String, String> json = new Gson().fromJson(params, type);
        String groupName = json.get("groupName");

        setToolbarTitleString(groupName);
        setToolbarEndTextKey(R.string.products_filter_clear);
        toolbarShowEndText(false);

        viewModel = ViewModelCompat.getViewModel(this,RNProductReviewsRefinementsActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        setObservers();

        viewReady(params);
    }

    @Override
    protected void setObservers(){
        super.setObservers();
        // true shows the Clear text and false hides it.
        viewModel.reviewsClear.observe(this,this::toolbarShowEndText);
    }

}
