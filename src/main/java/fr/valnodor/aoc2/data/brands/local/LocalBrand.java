package fr.valnodor.aoc2.data.brands.local;

import fr.valnodor.aoc2.data.model.categories.Category;

/**
 * A brand of the brands list (a child of the brands category), with the selection state of the
 * preferred-brand picker.
 */
public class LocalBrand {

    private final String id;
    private final String name;
    private boolean selected;

    public LocalBrand(final Category category) {
        id = category.getId();
        name = category.getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The letter the brand is listed under: the first letter of its name, upper case. */
    public char getInitial() {
        return Character.toUpperCase(name.charAt(0));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
