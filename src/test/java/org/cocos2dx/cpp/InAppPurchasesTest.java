package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.cocos2dx.cpp.IabHelper.IabHelper;
import org.cocos2dx.cpp.IabHelper.Purchase;
import org.cocos2dx.cpp.IabHelper.SkuDetails;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchasesTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        IabHelper.catalogue.clear();
        IabHelper.owned.clear();
        IabHelper.paid = false;
        // Prices are given in micros: 1999999 is expected back as pricex100 199 and 2990000 as
        // 299, as dividing by 10000 and dropping the remainder gives.
        IabHelper.catalogue.put("coins", new SkuDetails("$1.99", 1999999, "USD"));
        IabHelper.catalogue.put("no_ads", new SkuDetails("2,99 €", 2990000, "EUR"));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Natives.calls.clear();
        // Initialized after the calls are cleared, so its callback is the first one recorded.
        InAppPurchases.Initialize("key");
    }

    /** Buys as the game does: PurchaseActivity starts the flow, and the store's buy screen is answered when asked. */
    private PurchaseActivity buy(String sku, boolean consume, boolean answer) {
        InAppPurchases.PurchaseProduct(sku, consume);
        // The purchase screen is built from the intent the main activity started, and creating it
        // opens the store's buy screen.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                shadowOf(activity).getNextStartedActivity()).create().get();
        Intent buyScreen = shadowOf(purchase).getNextStartedActivity();
        // Leaving the buy screen unanswered keeps the purchase pending.
        if (answer && buyScreen != null) {
            shadowOf(purchase).receiveResult(buyScreen, Activity.RESULT_OK, null);
        }
        return purchase;
    }

    private String lastCall() {
        List<String> calls = Natives.calls("native_");
        return calls.get(calls.size() - 1);
    }

    @Test
    public void setupAndQueryAnswerInRequestOrderSkippingUnknownProducts() {
        IabHelper.owned.put("no_ads", new Purchase("no_ads"));
        // One entry comes back per product found, in request order; unknown and the second, spaced
        // coins add none.
        InAppPurchases.QueryProductInfos("no_ads,unknown,coins, coins");

        assertEquals("native_initialize_callback()", Natives.calls("native_").get(0));
        assertEquals("native_query_callback(["
                + "{priceText=2,99 €, pricex100=299, currencyCode=EUR, sku=no_ads, owned=true}, "
                + "{priceText=$1.99, pricex100=199, currencyCode=USD, sku=coins, owned=false}])", lastCall());
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        PurchaseActivity purchase = buy("coins", true, true);

        // With paid false, the answered purchase fails with 0 and its screen finishes.
        assertEquals("native_purchase_error_callback(0, coins)", lastCall());
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void operationsWhileAPurchaseIsPendingAreRefused() {
        buy("coins", false, false);
        // While the first purchase is pending, a query is refused with 1 and a second purchase
        // with 4.
        InAppPurchases.QueryProductInfos("coins");
        assertEquals("native_query_error_callback(1)", lastCall());

        buy("no_ads", false, true);
        assertEquals("native_purchase_error_callback(4, no_ads)", lastCall());
    }

    @Test
    public void paidPurchasesAreConsumedOrOwned() {
        IabHelper.paid = true;
        buy("coins", true, true);
        assertEquals("native_purchase_callback(coins)", lastCall());
        // A consumed purchase is no longer owned.
        assertFalse(IabHelper.owned.containsKey("coins"));

        buy("no_ads", false, true);
        assertEquals("native_purchase_callback(no_ads)", lastCall());
        // Buying an already owned product again fails with 6, and an unknown product fails with 3.
        buy("no_ads", false, true);
        assertEquals("native_purchase_error_callback(6, no_ads)", lastCall());

        buy("unknown", false, true);
        assertEquals("native_purchase_error_callback(3, unknown)", lastCall());
    }
}
