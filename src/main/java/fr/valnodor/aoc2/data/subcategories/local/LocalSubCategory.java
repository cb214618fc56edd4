/*
 * Holds a display-ready copy of one category node: values read from a SubCategory at construction,
 * its depth in the tree, and mutable UI state such as the collapse flag and the labels used by
 * "see all" rows. The child list is only created here; whoever builds the tree fills it.
 */
package fr.valnodor.aoc2.data.subcategories.local;

import fr.valnodor.aoc2.data.model.subcategories.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class LocalSubCategory {

    private final String id;
    private final String name;
    /**
     * Stays 0 unless the source carries a value; the repository's "see all" rows put a string
     * resource id here.
     */
    private int extraElement;
    private List<LocalSubCategory> subCategories;
    private final int subCategoryDepth;
    private String topCategory;
    private String parentCategoryName;
    /**
     * Every node starts collapsed; only setCollapsed changes it.
     */
    private boolean isCollapsed = true;

    private final String subCategoryWebViewLink;
    private final String parentCategoryId;
    private boolean subCategoryShowInAocLP = false;

    public LocalSubCategory(final SubCategory subCategory, final int subCategoryDepth) {
        id = subCategory.getId();
        name = subCategory.getName();
        if (subCategory.getExtraElement() != null) {
            extraElement = subCategory.getExtraElement();
        }
        // The list exists only when the source has one, even an empty one; otherwise it stays
        // null, and code adding children must check first.
        if (subCategory.getSubCategories() != null) {
            subCategories = new ArrayList<>();
        }
        this.subCategoryDepth = subCategoryDepth;
        subCategoryWebViewLink = subCategory.getCWebViewLink();
        // A null flag leaves the false default in place.
        if (subCategory.getCShowInAocLP() != null) {
            subCategoryShowInAocLP = subCategory.getCShowInAocLP();
        }
        this.parentCategoryId = subCategory.getParentCategoryId();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getExtraElement() {
        return extraElement;
    }

    /**
     * Returns 0 both for a null list and for an empty one, so the count alone cannot tell a leaf
     * from a node whose children were all hidden.
     */
    public Integer getSubCategoriesCount() {
        return subCategories != null ? subCategories.size() : 0;
    }

    public String getSubCategoryWebViewLink() {
        return subCategoryWebViewLink;
    }

    public boolean isSubCategoryShowInAocLP() {
        return subCategoryShowInAocLP;
    }

    public void setSubCategoryShowInAocLP(boolean subCategoryShowInAocLP) {
        this.subCategoryShowInAocLP = subCategoryShowInAocLP;
    }

    public List<LocalSubCategory> getSubCategories() {
        return subCategories;
    }

    public int getSubCategoryDepth() {
        return subCategoryDepth;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }
}
