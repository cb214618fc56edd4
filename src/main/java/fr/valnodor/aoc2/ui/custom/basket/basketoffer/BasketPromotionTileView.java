/*
 * Shows one basket promotion as formatted offer text, a link to its legal conditions and a switch.
 * The text comes either from a promotion string through setText or from loyalty data through
 * setTextDEEnrolment. A tap on the conditions link builds a LegalConditionsModel from the stored
 * promotion name and the offer's tag, then passes it to the registered listener. Switch changes
 * reach that same listener, except changes made through setCheck, which a one-shot flag keeps
 * silent. The listener must be set before the user can tap or toggle, because neither callback
 * checks for null.
 */
package fr.valnodor.aoc2.ui.custom.basket.basketoffer;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.basket.local.LocalLoyaltyInfo;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel;
import fr.valnodor.aoc2.utils.HtmlUtils;
import fr.valnodor.aoc2.utils.StringData;

import org.koin.java.KoinJavaComponent;

public class BasketPromotionTileView extends ConstraintLayout
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvOffer;
    private TextView tvConditions;
    private SwitchMaterial smOffer;
    private OnBasketPromotionListener onBasketPromotionListener;
    /**
     * One-shot guard: setCheck clears it just before changing the switch, and the next
     * onCheckedChanged call swallows that event and sets it back to true.
     */
    private boolean notifyCheckChanged = true;

    public BasketPromotionTileView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BasketPromotionTileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BasketPromotionTileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnBasketPromotionListener(OnBasketPromotionListener onBasketPromotionListener) {
        this.onBasketPromotionListener = onBasketPromotionListener;
    }

    public void showConditions(Boolean show) {
        if(show) {
            tvConditions.setVisibility(View.VISIBLE);
        } else {
            tvConditions.setVisibility(View.GONE);
        }
    }

    public String getText() {
        return tvOffer.getText().toString();
    }

    public void setText(String value) {
        // SPANNABLE buffer plus LinkMovementMethod lets any links produced by the formatter
        // respond to taps.
        tvOffer.setText(HtmlUtils.formatBasketPromotion(value), TextView.BufferType.SPANNABLE);
        tvOffer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the text from up to three string resources (points label, rewards label, next-level
     * label), then fills in their placeholders. pointGained is unboxed in comparisons, so it must
     * not be null.
     */
    public void setTextDEEnrolment(LocalLoyaltyInfo loyaltyInfo, Double pointGained) {
        //set values into tvOffer
        String textToShow="";
        String labelStarNext="";
        String labelStarAcquired="";
        String labelRewards="";

        // Points label by amount: 1200 gives the to_be_star text, 150 the no_to_be_star text, 50
        // the under_100 text, and 0 or less adds nothing.
        if(pointGained > 0.00 ) {

            if(pointGained>=1000){
                labelStarAcquired = getResources().getText(R.string.loyalty_point_unlimited_no_fid_to_be_star).toString();
            }else{
                if(pointGained> 100){
                    labelStarAcquired = getResources().getText(R.string.loyalty_point_unlimited_no_fid_no_to_be_star).toString();
                }else{
                    labelStarAcquired = getResources().getText(R.string.loyalty_point_unlimited_no_fid_under_100).toString();
                }
            }
            textToShow=labelStarAcquired;
        }
        if(loyaltyInfo!=null){
            // The rewards part is skipped when the remaining points are null or exactly 100.
            if(loyaltyInfo.getCRewardUnlock()!=null && loyaltyInfo.getCRewardUnlock()>0.00){
                if(loyaltyInfo.getCNextLevelRemainingPoints()==null || loyaltyInfo.getCNextLevelRemainingPoints() == 100) {
                    //nothing for rewards
                } else{
                    // When pointGained is 1000 or more, no rewards label is picked and
                    // labelRewards stays empty, so nothing is appended.
                    if(pointGained< 1000) {
                        if (loyaltyInfo.getCRewardUnlock() == 1.00) {
                            labelRewards = getResources().getText(R.string.one_reward_unlock_no_star).toString();
                        } else {
                            labelRewards = getResources().getText(R.string.reward_unlock_no_star).toString();
                        }
                    }
                    // The count is truncated to an int, so 2.0 unlocked rewards becomes "2".
                    labelRewards = labelRewards.replace("{{count}}", Integer.toString(loyaltyInfo.getCRewardUnlock().intValue()));
                    textToShow = textToShow + labelRewards;
                }

            }
            if(loyaltyInfo.getCNextLevelRemainingPoints()!=null && loyaltyInfo.getCNextLevelRemainingPoints()>0.00) {

                if(loyaltyInfo.getCNextLevelRemainingPoints()!=null && loyaltyInfo.getCNextLevelRemainingPoints() == 100) {
                    //nothing for next Level remaining point
                } else {
                    // The next-level wording depends on the same 1000-point line as the points
                    // label.
                    if (pointGained < 1000) {
                        labelStarNext = getResources().getText(R.string.loyalty_program_next_level_remaining_points_no_star).toString();
                    } else {
                        labelStarNext = getResources().getText(R.string.loyalty_program_next_level_remaining_points_be_star).toString();
                    }
                    textToShow = textToShow + labelStarNext;
                }

            }

            // Points are truncated here too, so 250.7 gained points shows as "250".
            textToShow = textToShow.replace("{{PotentiallyGainedPoints}}", Integer.toString(pointGained.intValue()));

            if (loyaltyInfo.getCNextLevelRemainingPoints() != null) {
                textToShow = textToShow.replace("{{NextLevelRemainingPoints}}",Integer.toString(loyaltyInfo.getCNextLevelRemainingPoints().intValue()));
            }
        }




        // From N on, the flags overload is used; earlier versions only have the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvOffer.setText(Html.fromHtml(textToShow,Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvOffer.setText(Html.fromHtml(textToShow));
        }

    }

    /**
     * This is an overload taking String, so a call with a String argument stores the tag on the
     * offer text rather than on this view. onClick later reads that tag back as the conditions
     * content.
     */
    public void setTag(String value) {
        tvOffer.setTag(value);
    }

    // ================================ Implementation ================================ //
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.basket_offer_item,
                this, true);

        tvOffer = view.findViewById(R.id.tv_basket_offer);
        tvConditions = view.findViewById(sa.valnodor.sephorasa.R.id.tv_conditions);
        final SpannableString spf;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The label is wrapped in paragraph and underline tags so it renders as an underlined
            // link-style line.
            spf = new SpannableString(Html.fromHtml("<p><u>"+ context.getResources().getString(R.string.legal_mentions_link_label)+"</u></p>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            spf = new SpannableString(Html.fromHtml("<p><u>"+ context.getResources().getString(R.string.legal_mentions_link_label)+"</u></p>"));
        }
        tvConditions.setText(spf);
        smOffer = view.findViewById(R.id.sm_offer);

        setListeners();
    }

    private void setListeners() {
        tvConditions.setOnClickListener(this);
        smOffer.setOnCheckedChangeListener(this);
    }

    // ================================ Click ================================ //
    @Override
    public void onClick(View v) {
      // The preferences are fetched through Koin at click time to read the promotion name for the
      // conditions screen.
      Aoc2SharedPreferences aoc2SharedPreferences = KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue();
      
        LegalConditionsModel legalConditionsModel = new LegalConditionsModel(
                new StringData(aoc2SharedPreferences.getBasketPromotionName()), (String) tvOffer.getTag());
        onBasketPromotionListener.onBasketPromoConditionsClicked(legalConditionsModel);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (notifyCheckChanged) {
            onBasketPromotionListener.onBasketDefaultPromoStatusChanged(isChecked);
        } else {
            notifyCheckChanged = true;
        }
    }

    /**
     * The call is skipped when the state already matches, because then the switch fires no change
     * event and the flag would stay false. If it did, the next real user toggle would be
     * swallowed.
     */
    public void setCheck(boolean isTextOnly) {
        if (smOffer.isChecked() != isTextOnly) {
            notifyCheckChanged = false;
            smOffer.setChecked(isTextOnly);
        }
    }

    // ================================ Listener ================================ //
    public interface OnBasketPromotionListener {
        void onBasketPromoConditionsClicked(LegalConditionsModel legalConditionsModel);

        void onBasketDefaultPromoStatusChanged(boolean isChecked);
    }
}
