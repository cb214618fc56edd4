package fr.valnodor.aoc2.ui.productslist;

import java.util.List;

/**
 * Holds a mixed row list plus the brand's image and logo URLs; the list can be replaced, the URLs cannot.
 */
public class ProductsResponse {

    private List<Object> list;
    private final String brandImageUrl;
    private final String brandLogoUrl;

    ProductsResponse(List<Object> list, String brandImageUrl, String brandLogoUrl) {
        this.list = list;
        this.brandImageUrl = brandImageUrl;
        this.brandLogoUrl = brandLogoUrl;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    String getBrandImageUrl() {
        return brandImageUrl;
    }

    String getBrandLogoUrl() {
        return brandLogoUrl;
    }
}
