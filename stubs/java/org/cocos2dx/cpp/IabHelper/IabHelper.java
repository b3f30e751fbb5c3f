/*
 * Stand-in for the Play billing helper: no store is reached. It sells from a catalogue that the
 * example and the tests fill, and it answers unpaid: the buy screen's answer counts as cancelled
 * unless paid is set, which only the tests do. One operation runs at a time.
 */
package org.cocos2dx.cpp.IabHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final String ACTION_BUY = "store.BUY";
    public static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    public static final Map<String, Purchase> owned = new LinkedHashMap<>();
    public static boolean paid;

    private int purchaseRequestCode;
    private String purchaseSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * Both arguments are ignored, so no purchase is checked against the key, unlike the real
     * helper, which verifies signatures with it.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Answers success at once, where the real helper first binds to the billing service.
        listener.onIabSetupFinished(new IabResult(0));
    }

    /**
     * Calls back before returning, where the real helper queries on a background thread;
     * querySkuDetails is ignored.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNoPurchasePending("query inventory");
        Inventory inventory = new Inventory();
        for (String sku : moreItemSkus) {
            if (catalogue.containsKey(sku)) {
                inventory.skuDetails.put(sku, catalogue.get(sku));
            }
        }
        inventory.purchases.putAll(owned);
        listener.onQueryInventoryFinished(new IabResult(0), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        checkNoPurchasePending("purchase");
        if (!catalogue.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(4), null);
            return;
        }
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_BUY).putExtra("sku", sku), requestCode);
    }

    /** Takes the buy screen's answer; false for any other request. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // The result Intent is never read, where the real helper parses purchase data from it.
        if (!paid || resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(-1005), null);
        } else if (owned.containsKey(purchaseSku)) {
            listener.onIabPurchaseFinished(new IabResult(7), null);
        } else {
            Purchase purchase = new Purchase(purchaseSku);
            owned.put(purchaseSku, purchase);
            listener.onIabPurchaseFinished(new IabResult(0), purchase);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNoPurchasePending("consume");
        listener.onConsumeFinished(purchase, new IabResult(owned.remove(purchase.getSku()) != null ? 0 : 8));
    }

    /** Every other operation answers at once, so only a purchase waiting for the buy screen is pending. */
    private void checkNoPurchasePending(String operation) throws IabAsyncInProgressException {
        if (purchaseListener != null) {
            throw new IabAsyncInProgressException("Can't start " + operation + " while a purchase is in progress");
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
