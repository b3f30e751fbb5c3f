/* Stand-in for the billing helper's purchase: the product bought. */
package org.cocos2dx.cpp.IabHelper;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
