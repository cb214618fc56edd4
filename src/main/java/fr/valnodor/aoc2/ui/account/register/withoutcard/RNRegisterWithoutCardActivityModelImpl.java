/*
 * View model behind the card-less registration screen, serving as the target of React Native
 * bridge calls. performAction decodes the JSON params and routes each action either to the
 * registration repository or to a DQE validation or suggestion lookup, passing itself as the
 * listener. The matching callback methods then send the result JSON, or the error JSON, back to
 * the React Native callback. A push to the phone validation route is intercepted and turned into a
 * coordinator navigation carrying the decoded form data. Launch params, when present, replace the
 * default data sent to the React Native view.
 */
package fr.valnodor.aoc2.ui.account.register.withoutcard;

import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.account.RegisterWithoutCardCallback;
import fr.valnodor.aoc2.data.account.RegisterWithoutCardRepository;
import fr.valnodor.aoc2.data.account.authentication.remote.RNFormData;
import fr.valnodor.aoc2.data.account.phonevalidation.RNPhoneValidationData;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.dqe.DQERepository;
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.FBAEventsConstants;
import fr.valnodor.aoc2.utils.RegisterProcessHelper;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.util.Map;

/**
 * @description : ViewModel of the RNRegisterWithoutCardActivity
 */

public class RNRegisterWithoutCardActivityModelImpl extends RNBaseActivityViewModelImpl<RNAccountCoordinatorImpl>
    implements DQERepositoryImpl.DQEEmailCallback, DQERepositoryImpl.DQEPhoneNumberCallback, DQERepositoryImpl.DQECitySuggestionCallback, RegisterWithoutCardCallback, DQERepositoryImpl.DQEAddressSuggestionCallback {
	private static final String TAG = RNRegisterWithoutCardActivityModelImpl.class.getSimpleName();
	private final Gson gson;
	private final UserViewModelImpl userViewModel;
	/**
	 * Becomes true once onViewReady receives non-null params, which switches getRNData to return
	 * customer instead of the base data.
	 */
	private boolean isDataWithCardAvailable = false;
	/**
	 * Raw launch params string, returned unchanged as the React Native data.
	 */
	private String customer;
	private final RegisterWithoutCardRepository registerWithoutCardRepository;
	private final DQERepository dqeRepository;

	public RNRegisterWithoutCardActivityModelImpl(Application application, RNAccountCoordinatorImpl coordinator,
																								SettingsConfigurationRepository settingsConfigurationRepository, MarketConfig marketConfig, SiteConfigurationRepository siteConfigurationRepository,
																								UserViewModelImpl userViewModel,
																								DQERepositoryImpl dqeRepository, RegisterWithoutCardRepository registerWithoutCardRepository) {
		// The registration repository goes to the base constructor as well as being kept here for
		// registerUser.
		super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository, registerWithoutCardRepository);
		Aoc2Log.d(TAG, "in RNCreateAccountActivityViewModelImpl");
		this.registerWithoutCardRepository = registerWithoutCardRepository;
		this.userViewModel = userViewModel;
		this.dqeRepository = dqeRepository;
		gson = new Gson();
	}


	@Override
	@ReactMethod
	public void dismiss() {
		Aoc2Log.d(TAG, "In dismiss");
		// Called from React Native and closes the screen through the coordinator.
		coordinator.finishRegisterScreen(this);
	}


	@Override
	protected Object getRNData() {
		// Example: with null launch params the flag stays false, so the base class data is
		// returned.
		if (isDataWithCardAvailable) {
			return customer;
		}
		return super.getRNData();
	}


	@Override
	public void onViewReady(Context context, String params) {
		super.onViewReady(context);
		if (params != null) {
			isDataWithCardAvailable = true;
			customer = params;
		}
		// Called after the fields are set, so any getRNData call from here on already sees the
		// launch params.
		setRNViewBundle();
		trackRegisterFirstStep();
	}

	@Override
	public void onResume() {
		// Closes the registration screen as soon as a logged-in user is detected on resume.
		if (aoc2SharedPreferences.isUserLoggedIn()) {
			coordinator.finishRegisterScreen( this);
		}
	}

	@Override
	public void onAny() {

	}

	@Override
	public void push(String routeName, String params, Callback callback) {
		// Only the phone validation route is rerouted: its params are parsed as RNFormData and
		// wrapped with the "register" origin before the coordinator re-serializes them. The
		// callback is not used on this path. Every other route goes to the base push together with
		// the callback.
		if ("account.phoneValidation".equals(routeName)) {
			final RNPhoneValidationData rNPhoneValidationData = new RNPhoneValidationData("register", gson.fromJson(params, RNFormData.class));
			coordinator.goToPhoneValidationForm(routeName, rNPhoneValidationData);
		} else {
			super.push(routeName, params, callback);
		}
	}

	@Override
	public void performAction(String actionName, String params, Callback callback) {
		// Stored in the shared bridgeHandler field before any branch runs, so it is replaced even
		// when no action name matches.
		bridgeHandler = callback;
		// Action names that match no branch are ignored, and the callback is not invoked.
		if (actionName.equals(RNActionNames.ACCOUNT_REGISTER.getActionName())) {
			registerUser(params, callback);
		} else if (actionName.equals(RNActionNames.VALIDATE_EMAIL.getActionName())) {
			// Each lookup branch reads its params as a flat string map, and a missing key yields
			// null, which is passed on as is.
			Map<String, String> mapEmail = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
			dqeRepository.validateEmail(this, mapEmail.get("email"), callback);
		} else if (actionName.equals(RNActionNames.VALIDATE_PHONE_NUMBER.getActionName())) {
			Map<String, String> mapPhone = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
			dqeRepository.validatePhoneNumber(this, mapPhone.get("phone"), mapPhone.get("country"), callback);
		} else if (RNActionNames.CITY_SUGGESTION.getActionName().equals(actionName)) {
			final Map<String, String> stringStringMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
			dqeRepository.getCitySuggestion(this, stringStringMap.get("zipCode"), stringStringMap.get("country"), callback);
		} else if (RNActionNames.ADDRESS_SUGGESTION.getActionName().equals(actionName)) {
			final Map<String, String> stringStringMapAddress = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
			// For address suggestions the country is read from the key "pays", not "country".
			dqeRepository.getAddressSuggestion(this, stringStringMapAddress.get("address"), stringStringMapAddress.get("pays"), callback);
		}
	}


	private void registerUser(String params, Callback callback) {
		Aoc2Log.d(TAG, "in perform action -- ACCOUNT_REGISTER");
		final RNFormData formData = gson.fromJson(params, RNFormData.class);
		// Registration runs only when the JSON decodes and includes a password; otherwise nothing
		// is called and the callback is not invoked.
		if (formData != null && formData.getPassword() != null) {
			// The parsed form and the raw JSON are both passed, with this as listener;
			// onRegisteredUser and onError below are the callback methods implemented here.
			registerWithoutCardRepository.registerUser(this, formData, params, callback);
		}
	}


	/**
	 * Marks the start of registration both through BatchUtilsKt and as the "creation form"
	 * tree-structure screen.
	 */
	private void trackRegisterFirstStep() {
		BatchUtilsKt.trackStartRegistrationEvent();
		trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "creation", null, "creation form"));
	}

	/**
	 * Counterpart used after a successful registration, tagged "creation validation".
	 */
	private void trackRegisterValidation() {
		BatchUtilsKt.trackCompleteRegistrationEvent();
		trackFbaTreeStructureInfo(new AccountScreenData(TreeStructure.MyAccount, "creation", null, "creation validation"));
	}


	@Override
	protected String getRNScreenName() {
		// Same route name the coordinator maps to this activity.
		return RNAccountCoordinatorImpl.REGISTER_WITHOUT_CARD;
	}

	@Override
	public void onEmailValidated(String jsonString, Callback bridgeHandlerCallback) {
		// Every DQE success and error callback forwards a single value to React Native: the result
		// JSON as received, or the RnError converted with toJson.
		bridgeHandlerCallback.invoke(jsonString);
	}


	@Override
	public void onEmailValidationError(RnError e, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(e.toJson());
	}

	@Override
	public void onPhoneNumberValidated(String jsonString, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(jsonString);
	}

	@Override
	public void onPhoneNumberValidationError(RnError e, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(e.toJson());
	}

	@Override
	public void onGetCitySuggestionSuccess(String jsonString, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(jsonString);
	}

	@Override
	public void onGetCitySuggestionError(RnError rnError, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(rnError.toJson());
	}

	@Override
	public void onGetAddressSuggestionSuccess(String jsonString, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(jsonString);
	}

	@Override
	public void onGetAddressSuggestionError(RnError rnError, Callback bridgeHandlerCallback) {
		bridgeHandlerCallback.invoke(rnError.toJson());
	}

	@Override
	public void onRegisteredUser(String sUser, Callback callback) {
		try {
			// If parsing or any later step throws, the failure is only logged and the remaining
			// steps in this block are skipped.
			final User user = gson.fromJson(sUser, User.class);
			userViewModel.setUser(user);
			userViewModel.trackUserCustomData(user);
			userViewModel.setUpCustomUserId(user.getValnodorCardNumber());
			trackRegisterValidation();
			trackRealtimeNavigationEvent(new TrackingParams("creation validation", "my account"));
			RegisterProcessHelper.processLoginFBAEvent(fbaEvents, fbaEventsMap, FBAEventsConstants.SignUpMethod.SIGNUP.getSignUpMethodName(), 1);
		} catch (Exception e) {
			Aoc2Log.e(TAG, "Class Cast Exception : " + sUser);
		}
		// The raw user JSON goes back to React Native whether or not parsing and tracking
		// succeeded.
		callback.invoke(sUser);
	}

	@Override
	public void onError(Throwable throwable, Callback callback) {
		// RegisterProcessHelper turns the throwable into an error object, which is serialized to
		// JSON and sent through the same callback.
		callback.invoke(gson.toJson(RegisterProcessHelper.buildRNError(throwable, weakContext, settingsConfigurationRepository)));
	}
}
