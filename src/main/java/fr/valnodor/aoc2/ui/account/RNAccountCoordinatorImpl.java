/*
 * Maps the three account route names to the native activities that host them. It also gives the
 * account screens named entry points for pushing React Native routes and for closing the current
 * activity. The constructor fills this mapping once. The other methods only forward to the base
 * coordinator's pushReactNativeRoute and finishCurrentActivity.
 */
package fr.valnodor.aoc2.ui.account;

import fr.valnodor.aoc2.data.account.phonevalidation.RNPhoneValidationData;
import fr.valnodor.aoc2.ui.account.register.withoutcard.RNRegisterWithoutCardActivity;
import fr.valnodor.aoc2.ui.account.register.withtcard.RNRegisterWithCardActivity;
import fr.valnodor.aoc2.ui.account.resetpassword.RNResetPasswordActivity;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;

public class RNAccountCoordinatorImpl extends RNBaseCoordinatorImpl {

	public static final String REGISTER_WITH_CARD = "account.registerWithCard";
	public static final String REGISTER_WITHOUT_CARD = "account.registerWithoutCard";
	public static final String RESET_PASSWORD = "account.recover";

	public RNAccountCoordinatorImpl() {

		// Both registration routes carry the same JSON tracking parameters, while the
		// reset-password route is registered without any.
		register(REGISTER_WITH_CARD, new ActivityParams(RNRegisterWithCardActivity.class, "{\"pageID\": \"creation form\", \"template\": \"my account\" }"));
		register(REGISTER_WITHOUT_CARD, new ActivityParams(RNRegisterWithoutCardActivity.class, "{\"pageID\": \"creation form\", \"template\": \"my account\" }"));
		register(RESET_PASSWORD, new ActivityParams(RNResetPasswordActivity.class));
	}

	public void registerWithoutCard(String routeName, String params) {
		super.pushReactNativeRoute(routeName, params);
	}

	/**
	 * The three finish methods behave the same and differ only in which screen calls them.
	 */
	public void finishLoginScreen(BaseActivityViewModel viewModel) {
		finishCurrentActivity(viewModel);
	}

	public void finishRegisterScreen(BaseActivityViewModel viewModel) {
		finishCurrentActivity(viewModel);
	}

	public void finishResetPasswordScreen(BaseActivityViewModel viewModel) {
		finishCurrentActivity(viewModel);
	}

	/**
	 * The phone validation data is serialized with the base coordinator's gson and passed on as
	 * the route's parameter string.
	 */
	public void goToPhoneValidationForm(String routeName, RNPhoneValidationData rnPhoneValidationData) {
		pushReactNativeRoute(routeName, gson.toJson(rnPhoneValidationData));
	}

}
