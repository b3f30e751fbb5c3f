/*
 * Bridges native game code to in-app billing through one shared IabHelper. Initialize builds the
 * helper and starts its asynchronous setup; after that, QueryProductInfos looks up prices and
 * ownership and PurchaseProduct hands a purchase off to PurchaseActivity. Results come back only
 * through the static native callbacks, and error kinds cross as enum ordinals. The helper sits in
 * a public static field that PurchaseActivity also uses, so Initialize must run, and its setup
 * must succeed, before the other calls.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.IabHelper.IabHelper;
import org.cocos2dx.cpp.IabHelper.IabResult;
import org.cocos2dx.cpp.IabHelper.Inventory;
import org.cocos2dx.cpp.IabHelper.SkuDetails;
import org.cocos2dx.lib.Cocos2dxActivity;

public class InAppPurchases{
    private static String TAG = InAppPurchases.class.getSimpleName();
    /**
     * Sent to native code as ordinal(), so the order of these constants is the code the native
     * side sees; reordering them or inserting one shifts every value after it.
     */
    public enum IAPPurchaseError{
            IPE_USER_CANCELLED,
            IPE_IAPS_DISABLED,
            IPE_PRODUCT_NOT_FOUND,
            IPE_UNKNOWN,
            IPE_ASYNC_IN_PROGRESS,
            IPE_VERIFICATION_FAILED,
            IPE_ALREADY_OWNED
    }

    /**
     * Also sent by ordinal: IQE_UNKNOWN is 0 and IQE_ASYNC_IN_PROGRESS is 1.
     */
    public enum IAPQueryError{
        IQE_UNKNOWN,
        IQE_ASYNC_IN_PROGRESS
    }

    /**
     * Instances are handed to native code as an array in native_query_callback, so these field
     * names and types are part of that interface.
     */
    static class ProductInfo {
        public String priceText;
        /**
         * Price in hundredths of the currency unit, for example 1.99 is stored as 199.
         */
        public int    pricex100;
        public String currencyCode;
        public String sku;
        public boolean owned;
    }

    //////////////////////////////////////////////////
    /// C++/Java interface
    //////////////////////////////////////////////////

    static public void Initialize(String base64EncodedPublicKey)
    {
        m_helper = new IabHelper(Cocos2dxActivity.getContext(), base64EncodedPublicKey);
        m_helper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        m_helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // There is no separate initialize error callback, so a failed setup is reported
                // through the query error callback as IQE_UNKNOWN.
                if (result.isSuccess())
                {
                    native_initialize_callback();
                    m_initialized = true;
                }
                else
                {
                    native_query_error_callback(IAPQueryError.IQE_UNKNOWN.ordinal());
                }
            }
        });

    }

    static public void PurchaseProduct(String product_name, boolean consume)
    {
        // The purchase runs in its own activity; its outcome arrives later through
        // native_purchase_callback or native_purchase_error_callback from PurchaseActivity, not
        // from this method.
        Intent intent = new Intent(Cocos2dxActivity.getContext(), PurchaseActivity.class);
        intent.putExtra("productName", product_name);
        // The developer payload is empty on every purchase.
        intent.putExtra("payload", "");
        intent.putExtra("consume", consume);
        Cocos2dxActivity.getContext().startActivity(intent);
    }

    static void QueryProductInfos(String products)
    {
        // Splits on commas with no trimming, so "a, b" asks for "a" and " b".
        final List<String> skuList = Arrays.asList(products.split(","));
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    m_helper.queryInventoryAsync(true, skuList, new ArrayList<String>(),
                            new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    List<ProductInfo> productInfos = new ArrayList<>();
                                    if (result.isSuccess()) {
                                        // Walks the requested list, so results keep request order;
                                        // SKUs without details are skipped, so the array can be
                                        // shorter than the request or even empty.
                                        for (String sku : skuList) {
                                            SkuDetails details = inv.getSkuDetails(sku);
                                            if (details != null) {
                                                ProductInfo info = new ProductInfo();
                                                info.priceText = details.getPrice();
                                                // Micros are millionths, so dividing by 10,000 gives
                                                // hundredths: 1,990,000 micros becomes 199. The int
                                                // cast drops any finer fraction.
                                                info.pricex100 = (int) (details.getPriceAmountMicros() / 10000L);
                                                info.currencyCode = details.getPriceCurrencyCode();
                                                info.sku = sku;
                                                info.owned = inv.hasPurchase(sku);
                                                productInfos.add(info);
                                            }
                                        }
                                        ProductInfo[] infos = new ProductInfo[productInfos.size()];
                                        productInfos.toArray(infos);
                                        native_query_callback(infos);
                                    } else {
                                        // handle failure
                                        native_query_error_callback(IAPQueryError.IQE_UNKNOWN.ordinal());
                                    }
                                }
                            });
                } catch (IabHelper.IabAsyncInProgressException e) {
                    // The helper already has an asynchronous operation running, so this query is
                    // dropped, not retried, and native code gets code 1.
                    native_query_error_callback(IAPQueryError.IQE_ASYNC_IN_PROGRESS.ordinal());
                }
            }
        });
    }

    //////////////////////////////////////////////////
    /// Java/C++ interface
    //////////////////////////////////////////////////
    static public native void native_initialize_callback();
    static public native void native_purchase_callback(String product_id);
    static public native void native_purchase_error_callback(int code, String msg);
    static public native void native_query_callback(ProductInfo[] infos);
    static public native void native_query_error_callback(int code);

    private static boolean m_initialized;

    /**
     * Public so that PurchaseActivity can launch purchases and forward activity results through
     * the same helper.
     */
    public static IabHelper m_helper;
}
