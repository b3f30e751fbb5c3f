/*
 * Runs one purchase per launch. onCreate reads the product name, payload and consume flag from the
 * intent and starts the purchase flow; onActivityResult passes the result to the shared helper,
 * and purchase outcomes arrive in onIabPurchaseFinished. A successful purchase is either reported
 * at once or consumed first and reported from onConsumeFinished. Each branch shown finishes the
 * activity before making its one native callback.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.cpp.IabHelper.IabHelper;
import org.cocos2dx.cpp.IabHelper.IabResult;
import org.cocos2dx.cpp.IabHelper.Purchase;

public class PurchaseActivity extends Activity
    implements IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener
{
    private static final String TAG = PurchaseActivity.class.getSimpleName();
    private boolean m_consume;
    private String m_productName;

    /**
     * Maps helper response codes to IAPPurchaseError values, and any code not listed becomes
     * IPE_UNKNOWN. Each case finishes the activity first, then reports with the given product
     * name.
     */
    private void HandleError(int response, String productName)
    {
        switch (response)
        {
            case -1005:
                finish();
                InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_USER_CANCELLED.ordinal(),
                        productName);
                break;

            case 7:
                finish();
                InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_ALREADY_OWNED.ordinal(),
                        productName);
            break;

            case 3:
                finish();
                InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_IAPS_DISABLED.ordinal(),
                        productName);
                break;

            case -1003:
                finish();
                InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_VERIFICATION_FAILED.ordinal(),
                        productName);
                break;
            default:
                finish();
                InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_UNKNOWN.ordinal(),
                        productName);
                break;
        }
    }

    // Request code for the purchase flow
    static final int RC_REQUEST = 3147;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Pass on the activity result to the helper for handling
        InAppPurchases.m_helper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConsumeFinished(Purchase p, IabResult result)
    {
        // Response 0 counts as success. The SKU reported comes from the consumed purchase, not
        // from the intent's product name.
        if (result.getResponse() == 0)
        {
            finish();
            InAppPurchases.native_purchase_callback(p.getSku());
        }
        else
            HandleError(result.getResponse(), m_productName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        m_productName = intent.getStringExtra("productName");
        String payload = intent.getStringExtra("payload");
        // Defaults to false, so a launch without this extra reports the purchase without consuming
        // it.
        m_consume = intent.getBooleanExtra("consume", false);

        try {
            // The activity serves both as the host of the flow and as its finish listener.
            InAppPurchases.m_helper.launchPurchaseFlow(this, m_productName,
                    RC_REQUEST, this, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // Another helper operation is still running, so nothing is launched, and native code
            // gets IPE_ASYNC_IN_PROGRESS for this product.
            finish();
            InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_ASYNC_IN_PROGRESS.ordinal(),
                    m_productName);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase p) {
        if (result.getResponse() == 0)
        {
            // Consuming defers both finishing and reporting to onConsumeFinished, so the activity
            // stays open until the consume completes.
            if ( m_consume )
            {
                try {
                    InAppPurchases.m_helper.consumeAsync(p, this);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    finish();
                    InAppPurchases.native_purchase_error_callback(InAppPurchases.IAPPurchaseError.IPE_ASYNC_IN_PROGRESS.ordinal(),
                            m_productName);
                }
            }
            else
            {
                finish();
                InAppPurchases.native_purchase_callback(p.getSku());
            }
        }
        else
        {
            // A failed purchase is reported under the intent's product name, using the same code
            // mapping as a failed consume.
            HandleError(result.getResponse(), m_productName);
        }
    }
}
