// Stand-in for the Play Store's billing service (billing service, not rebuilt): the bound Service behind
// IInAppBillingService. It lists the in-app products a test or run registers with
// InAppBillingService.register(productId, title, price, priceAmountMicros, priceCurrencyCode). There is no
// payment: getBuyIntent answers USER_CANCELED (1) with no BUY_INTENT, or ITEM_ALREADY_OWNED (7). Only a
// test's own InAppBillingService.markPaid(productId) makes a purchase owned, which getPurchases then lists
// and consumePurchase removes. A test binds it for the app's intent through Robolectric's ShadowApplication.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService extends Service {
    private static final Map<String, String> products = new LinkedHashMap<>(); // productId -> details JSON
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>(); // productId -> purchase data

    public static void register(String productId, String title, String price, long priceAmountMicros, String priceCurrencyCode) {
        try {
            products.put(productId, new JSONObject().put("productId", productId).put("type", "inapp").put("price", price)
                    .put("price_amount_micros", priceAmountMicros).put("price_currency_code", priceCurrencyCode)
                    .put("title", title).put("description", "").toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void markPaid(String productId) {
        try {
            // The purchase JSON here has no orderId, packageName or developerPayload, which are
            // fields the Play Store includes.
            owned.put(productId, new JSONObject().put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<>();
                for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    // A "subs" query always gets an empty DETAILS_LIST in this stub, whereas the
                    // Play Store lists subscription products.
                    if ("inapp".equals(type) && products.containsKey(id)) details.add(products.get(id));
                }
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", 0);
                result.putStringArrayList("DETAILS_LIST", details);
                return result;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", owned.containsKey(sku) ? 7 : 1);
                return result;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> items = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                // Type and continuationToken are ignored: every owned product comes back in one
                // page with no INAPP_CONTINUATION_TOKEN, even for a "subs" query.
                for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
                    items.add(purchase.getKey());
                    data.add(purchase.getValue().toString());
                    // Signatures are empty strings here, while the Play Store signs each
                    // purchase's data.
                    signatures.add("");
                }
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", 0);
                result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
                result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return result;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
                    if (purchase.getValue().optString("purchaseToken").equals(purchaseToken)) {
                        owned.remove(purchase.getKey());
                        return 0;
                    }
                }
                return 8;
            }
        };
    }
}
