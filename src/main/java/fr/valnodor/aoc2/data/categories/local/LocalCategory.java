package fr.valnodor.aoc2.data.categories.local;

import fr.valnodor.aoc2.data.model.categories.Category;

/**
 * A category tile of the shop: its name and image, how many child categories it opens, and the
 * landing page it may open instead of a product list.
 */
public class LocalCategory {

    private final String id;
    private final String name;
    private final String categoryImageUrl;
    private final int subCategoriesCount;
    private final String categoryWebViewLink;
    private final boolean categoryShowInAocLP;

    public LocalCategory(final Category category) {
        id = category.getId();
        name = category.getName();
        categoryImageUrl = category.getThumbnail();
        subCategoriesCount = category.getCategories() != null ? category.getCategories().size() : 0;
        categoryWebViewLink = category.getCWebViewLink();
        categoryShowInAocLP = Boolean.TRUE.equals(category.getCShowInAocLP());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public int getSubCategoriesCount() {
        return subCategoriesCount;
    }

    public String getCategoryWebViewLink() {
        return categoryWebViewLink;
    }

    public boolean isCategoryShowInAocLP() {
        return categoryShowInAocLP;
    }
}
