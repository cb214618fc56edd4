package fr.valnodor.aoc2.data.productsdetails.local;

/**
 * The prices of one variant as the product page shows them: the formatted price, the formatted
 * sales price when there is one, and the discount between them (e.g. "-20%").
 */
public class VariantPriceDetails {

    private final String actualPrice;
    private final String salesPrice;
    private final String discountValue;
    private final double cPrice;
    private final double cSalesPrice;

    public VariantPriceDetails(String actualPrice, String salesPrice, String discountValue) {
        this(actualPrice, salesPrice, discountValue, 0.0, 0.0);
    }

    /** With the raw prices too (0 for none), from which the page works out a discount. */
    public VariantPriceDetails(String actualPrice, String salesPrice, String discountValue, double cPrice, double cSalesPrice) {
        this.actualPrice = actualPrice;
        this.salesPrice = salesPrice;
        this.discountValue = discountValue;
        this.cPrice = cPrice;
        this.cSalesPrice = cSalesPrice;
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

    public double getcPrice() {
        return cPrice;
    }

    public double getcSalesPrice() {
        return cSalesPrice;
    }
}
