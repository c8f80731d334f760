/*
 * Sells clover packs through the Play in-app billing service and credits them only after the
 * server validates the receipt. onCreate shows a spinner and binds the billing service. Once the
 * binder arrives, loadSkuDetails queries four fixed product ids, replaces the stored SKU rows,
 * lists them and then restores purchases the account still owns. Picking a product launches the
 * Play buy intent, and its result returns through onActivityResult. Both that path and the restore
 * pass the purchase JSON to validatePurchase, which on server success consumes the item and
 * refreshes subscriptions. The clover balance label is redrawn whenever a
 * SubscriptionsUpdatedEvent arrives on the main thread.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.android.vending.billing.IInAppBillingService

import kotlinx.android.synthetic.main.activity_store.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import me.sendlike.app.R
import me.sendlike.app.activities.base.BaseActivity
import me.sendlike.app.adapters.SkuAdapter
import me.sendlike.app.apis.callbacks.ErrorListener
import me.sendlike.app.apis.callbacks.SuccessListener
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.client.ApiHolder
import me.sendlike.app.consts.Preference
import me.sendlike.app.consts.Request
import me.sendlike.app.events.SubscriptionsUpdatedEvent
import me.sendlike.app.managers.DatabaseManager
import me.sendlike.app.preferences.AccountPreferences
import me.sendlike.app.utils.AlertUtils
import me.sendlike.app.utils.DividerItemDecoration

class StoreActivity : BaseActivity() {
    /**
     * Launcher
     */
    companion object {
        /**
         * Opens the store for a result under the caller's requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, StoreActivity::class.java), requestCode)
        }
    }
    /**
     * Properties
     */
    var service: IInAppBillingService? = null
    /**
     * Whether bindService took billingConnection, so onDestroy unbinds it even before the binder
     * arrives or after a disconnect.
     */
    private var bound = false
    /**
     * Product type passed to the SKU and purchase queries and to the stored-SKU lookup, so only
     * consumable in-app items are listed, not subscriptions.
     */
    val type = "inapp"

    /**
     * Connection
     */
    private val billingConnection = object : ServiceConnection {
        // The system calls this on the main thread once the bind completes; service must be set
        // before loadSkuDetails, which reads it.
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = IInAppBillingService.Stub.asInterface(binder)

            loadSkuDetails()
        }
        override fun onServiceDisconnected(name: ComponentName) {
            // With service null, the safe calls on it turn later billing calls into no-ops or null
            // results.
            service = null
        }
    }

    /**
     * Sends the raw purchase JSON to the server for receipt validation; purchaseToken is kept only
     * to consume the item once the server accepts it.
     */
    private fun validatePurchase(purchaseData: String, purchaseToken: String) {
        showLoading()

        val client = ApiHolder.client
        client.payment.postReceiptValidation(
            purchaseData,
            object : SuccessListener<BaseResponse> {
                override fun onResponse(res: ResponseObject<BaseResponse>) {
                    dismissLoading()
                    if (res.success) {
                        // Consuming, with billing API version 3, lets the same clover pack be
                        // bought again; it happens only after server success, so a rejected
                        // receipt stays owned and is validated again by restorePurchases on the
                        // next connect.
                        this@StoreActivity.service?.consumePurchase(
                            3,
                            packageName,
                            purchaseToken
                        )

                        getSubscriptions()
                    } else {
                        AlertUtils.error(res)
                    }
                }
            },
            object : ErrorListener {
                override fun onErrorResponse(error: ResponseObject<*>) {
                    dismissLoading()
                    AlertUtils.error(error)
                }
            }
        )
    }

    // shows the current clover balance of the signed-in user
    private fun showClover() {
        val uid = AccountPreferences.getUid()
        if (uid != null) {
            val subscription = DatabaseManager.subscription.get(realmObject, uid)
            // A user with no stored subscription sees 0; with no saved uid the label is left
            // unchanged.
            clover.text = (subscription?.total ?: 0).toString()
        }
    }

    private fun restorePurchases() {
        // A RESPONSE_CODE of 0 is the billing OK code; a null bundle means no service is
        // connected, and nothing is restored.
        val restoreLists = service?.getPurchases(3, packageName, type, null)
        if (restoreLists != null && restoreLists.getInt("RESPONSE_CODE") == 0) {
            val productIds = restoreLists.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
            // prices holds the INAPP_PURCHASE_DATA_LIST entries, each a purchase JSON string
            // carrying its purchaseToken.
            val prices = restoreLists.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
            val descriptions = restoreLists.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
            val token = restoreLists.getString("INAPP_CONTINUATION_TOKEN")

            // Each owned purchase starts its own validation request; an empty list gives the range
            // 0..-1, so the loop does not run.
            for (n in 0..prices.size - 1) {
                val data = prices[n]
                val purchaseData = JSONObject(data)
                val purchaseToken = purchaseData.getString("purchaseToken")

                validatePurchase(data, purchaseToken)
            }
        }
    }

    private fun loadSkuDetails() {
        // Ends the spinner started in onCreate, now that the binder has arrived.
        dismissLoading()

        val skuList = ArrayList<String>()
        skuList.add("clover_2")
        skuList.add("clover_10")
        skuList.add("clover_20")
        skuList.add("clover_50")

        // create query
        val query = Bundle()
        query.putStringArrayList("ITEM_ID_LIST", skuList)

        // get the product details
        val details = service?.getSkuDetails(3, packageName, type, query)
        // response is null when service is null, so a lost connection shows the same product-list
        // error as a failed query.
        val response = details?.getInt("RESPONSE_CODE")
        if (response == null || response != 0) {
            AlertUtils.error(R.string.inapp_product_list_error)
            return
        }

        // The check above ensures details is non-null here.
        val responseList = details!!.getStringArrayList("DETAILS_LIST")

        // delete products from the database
        DatabaseManager.sku.delete(realmObject)

        // update products
        for (thisResponse in responseList) {
            // Stored rows were cleared first, so products Play no longer returns disappear; each
            // DETAILS_LIST entry is one product's JSON.
            val json = JSONObject(thisResponse)
            DatabaseManager.sku.update(realmObject, json)
        }

        // show results
        showProducts()

        // restore purchases
        restorePurchases()
    }

    private fun showProducts() {
        // get products from the database
        val products = DatabaseManager.sku.getType(realmObject, type)

        val adapter = SkuAdapter(this, products, true)
        adapter.listener = object : SkuAdapter.SkuSelectListener {
            override fun onSelect(productId: String, type: String, title: String) {
                // The product id and title travel as the developer payload, which Play hands back
                // inside the purchase data.
                val developerPayload = JSONObject()
                developerPayload.put("productId", productId)
                developerPayload.put("title", title)

                // type here is the listener argument, not the type field; a null bundle or a
                // missing BUY_INTENT does nothing.
                val buyIntentBundle = service?.getBuyIntent(3, packageName, productId, type, developerPayload.toString())
                if (buyIntentBundle != null) {
                    val pendingIntent = buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT")
                    if (pendingIntent != null) {
                        // The purchase result comes back to onActivityResult under
                        // Request.STORE_BUY.
                        startIntentSenderForResult(
                            pendingIntent.intentSender, Request.STORE_BUY, Intent(), 0, 0, 0, null
                        )
                    }
                }
            }
        }
        list.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)

        // set the toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.close_btn_w_nor)
        toolbarTitle.text = appLabel

        // refund policy
        refundPolicy.setOnClickListener { BaseActivity.start(this@StoreActivity, RefundPolicyActivity::class.java)}

        // list divider
        list.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST)
        )

        // INVISIBLE hides the beta note but keeps its space in the layout.
        betaDescription.visibility = if (!Preference.BETA) View.INVISIBLE else View.VISIBLE

        showLoading()

        // bind in-app billing
        val billingIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        // Setting the package limits the bind to the Play Store's billing service.
        billingIntent.setPackage("com.android.vending")
        bound = bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onCreateOptionsMenu(optionMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.store_activity, optionMenu)
        return super.onCreateOptionsMenu(optionMenu)
    }

    override fun onOptionsItemSelected(optionMenu: MenuItem): Boolean {
        when (optionMenu.itemId) {
            R.id.actionHistory -> {
                // Its result reaches onActivityResult, which acts only on STORE_BUY.
                StoreHistoryActivity.start(this, Request.STORE_HISTORY)
                return true
            }
        }
        return super.onOptionsItemSelected(optionMenu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Request.STORE_BUY) {
            data?.getIntExtra("RESPONSE_CODE", 0)
            val purchaseData = data?.getStringExtra("INAPP_PURCHASE_DATA")
            data?.getStringExtra("INAPP_DATA_SIGNATURE")

            // Only a completed purchase is validated; a cancelled or failed flow is ignored. Under
            // RESULT_OK, purchaseData must be present for both the JSON parse and the !! to
            // succeed.
            if (resultCode == RESULT_OK) {
                val jo = JSONObject(purchaseData)
                val purchaseToken = jo.getString("purchaseToken")

                validatePurchase(purchaseData!!, purchaseToken)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (bound) {
            unbindService(billingConnection)
        }
    }

    /**
     * EventBus delivers this on the main thread, so the label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscriptionsUpdatedEvent) {
        showClover()
    }
}
