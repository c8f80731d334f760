// Stand-in for the Play Store's in-app billing v3 AIDL interface (billing service, not rebuilt): the
// calls StoreActivity makes. InAppBillingService in this package is the store side.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        // The service runs in the app's process here, so the binder is the interface itself.
        public static IInAppBillingService asInterface(IBinder binder) {
            // A binder from another process throws ClassCastException in this stub, where a
            // generated AIDL Stub would wrap it in a proxy.
            return (IInAppBillingService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
