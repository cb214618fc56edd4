package fr.valnodor.aoc2.ui.onboarding;

import android.app.Activity;
import android.view.View;

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;

/**
 * The onboarding's choices: log in, later, change the locale.
 */
public interface OnboardingActivityViewModel extends BaseActivityViewModel {

    /** The log-in button, bound in the layout. */
    void onClickOnConnection(View view);

    void onClickOnLater(Activity activity);

    void loginSuccess(Activity activity);

    void userIsLoggedIn(Activity activity);

    void onLocaleConfigClicked();
}
