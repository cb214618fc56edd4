package fr.valnodor.aoc2;

/**
 * The data-binding variable ids of the app's layouts, as the Data Binding compiler numbers them:
 * 0 for any change of an observed object, then each layout variable in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
