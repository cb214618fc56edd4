package fr.valnodor.aoc2.ui.base.activity;

import fr.valnodor.aoc2.data.user.UserViewModel;

/**
 * A screen that shares its user view model with its fragments.
 */
public interface FragmentActivityUserAccess {

    UserViewModel getUserViewModel();
}
