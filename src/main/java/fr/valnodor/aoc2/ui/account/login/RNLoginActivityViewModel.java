/*
 * Contract for a login view model that builds its React Native view for a page id.
 */
package fr.valnodor.aoc2.ui.account.login;

public interface RNLoginActivityViewModel {

	void initRNView(String pageId);
}
