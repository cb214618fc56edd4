package fr.valnodor.aoc2.data.productsdetails.local;

/**
 * The prices of one variant as the product page shows them: the formatted price, the formatted
 * sales price when there is one, and the discount between them (e.g. "-20%").
 */
public class VariantPriceDetails {

    private final String actualPrice;
    private final String salesPrice;
    private final String discountValue;

    public VariantPriceDetails(String actualPrice, String salesPrice, String discountValue) {
        this.actualPrice = actualPrice;
        this.salesPrice = salesPrice;
        this.discountValue = discountValue;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public String getDiscountValue() {
        return discountValue;
    }
}
