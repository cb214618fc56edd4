package fr.valnodor.aoc2.data.productsdetails.local;

/**
 * The price of a variant as its page shows it: the actual price, the sales price when it is on
 * sale (else null), the discount text, and the raw prices.
 */
public class VariantPriceDetails {

    private final String actualPrice;
    private final String salesPrice;
    private final String discountValue;
    private final double cPrice;
    private final double cSalesPrice;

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
