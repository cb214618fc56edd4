package fr.valnodor.aoc2.ui.shop.main.bybrands;

/**
 * A row of the brands lists: its type (the codes ByBrandAdapter lists) and its data (a letter, a
 * title, a brand, a banner, a filter value or a list of top brands).
 */
public class ByBrandItem<T> {

  private final int type;
  private final T data;

  public ByBrandItem(final int type, final T data) {
    this.type = type;
    this.data = data;
  }

  public int getType() {
    return type;
  }

  public T getData() {
    return data;
  }
}
