/*
 * Shows one product-details text section on its own screen. The JSON in `params` is parsed into an
 * `OtherInformationSection`, whose title feeds the toolbar and whose content is rendered as HTML.
 * Images in that HTML are loaded through `GlideImageGetter` and extra tags go to `HtmlTagHandler`.
 * The view model is fetched from Koin and bound before the section is parsed, and `setObservers`
 * runs last.
 */
package fr.valnodor.aoc2.ui.productdetails;

import android.os.Bundle;
import android.text.Html;

import com.google.gson.Gson;

import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection;
import fr.valnodor.aoc2.databinding.ActivityProductDetailsSimpleTextBinding;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.BaseDummyActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity;
import fr.valnodor.aoc2.utils.GlideImageGetter;
import fr.valnodor.aoc2.utils.HtmlTagHandler;
import fr.valnodor.aoc2.utils.SystemUtils;

import java.nio.charset.StandardCharsets;

import org.koin.android.compat.ViewModelCompat;

public class ProductDetailsSimpleTextActivity extends BaseWithToolbarActivity<BaseDummyActivityViewModelImpl> {
    private ActivityProductDetailsSimpleTextBinding activityProductDetailsSimpleTextBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityProductDetailsSimpleTextBinding = ActivityProductDetailsSimpleTextBinding.inflate(getLayoutInflater());
        setContentView(activityProductDetailsSimpleTextBinding.getRoot());

        viewModel = ViewModelCompat.getViewModel(this, BaseDummyActivityViewModelImpl.class);
        bindCoordinator(viewModel);

        // `params` is not declared in this class. Gson fills the section object from it by field
        // names.
        OtherInformationSection otherInformationSection = new Gson().fromJson(params, OtherInformationSection.class);

        // The section title is passed as a resource name to `SystemUtils.getStringByName`, not
        // shown as raw text.
        setToolbarTitleString(SystemUtils.getStringByName(this, otherInformationSection.getSectionTitle()));
        toolbarShowStartIcon(true);
        toolbarShowEndIcon(false);
        setContentText(otherInformationSection.getSectionContent());
        setObservers();
    }

    private void setContentText(String htmlContent) {
        // HTML rendering ignores raw newlines, so each one becomes a `<br>` to keep the content's
        // line breaks.
        htmlContent = htmlContent.replace("\n", "<br>");
        if(MarketConfig.isGRMarket()){
            // In the GR market the text is encoded with the platform default charset and then
            // decoded as UTF-8. Apart from that step, both branches render the same way.
            byte[] content = htmlContent.getBytes();
            activityProductDetailsSimpleTextBinding.tvContentText.setText(Html.fromHtml(new String(content, StandardCharsets.UTF_8),new GlideImageGetter(this, activityProductDetailsSimpleTextBinding.tvContentText), new HtmlTagHandler()));
        }else {
            activityProductDetailsSimpleTextBinding.tvContentText.setText(Html.fromHtml(htmlContent, new GlideImageGetter(this, activityProductDetailsSimpleTextBinding.tvContentText), new HtmlTagHandler()));
        }
    }
}
