/* Stand-in for the billing helper's product details: its price as text, in micros and its currency. */
package org.cocos2dx.cpp.IabHelper;

public class SkuDetails {
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String price, long priceAmountMicros, String priceCurrencyCode) {
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
