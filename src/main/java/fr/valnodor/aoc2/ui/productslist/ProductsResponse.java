package fr.valnodor.aoc2.ui.productslist;

import java.util.List;

/**
 * Holds a mixed row list plus two URLs; the list can be replaced, the URLs cannot.
 */
public class ProductsResponse {

    private List<Object> list;
    private final String url1;
    private final String url2;

    ProductsResponse(List<Object> list, String url1, String url2) {
        this.list = list;
        this.url1 = url1;
        this.url2 = url2;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    String getUrl1() {
        return url1;
    }

    String getUrl2() {
        return url2;
    }
}
