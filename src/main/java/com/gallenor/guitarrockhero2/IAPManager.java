/*
 * Runs in-app billing for three products: a starter pack, a coin pack and ad removal. The
 * constructor registers the product keys with the game config, builds the billing listeners and
 * starts asynchronous setup. On success it sets billingEnable and queries the inventory, and the
 * query listener fills items. It also restores owned products into shared preferences, or queues
 * them for consumption when resetPurchases is true. purchase launches a flow only after setup has
 * succeeded. Its listener publishes success or failure events, counts transactions and consumes
 * coin packs so they can be bought again. Item lookups throw until the query has filled items.
 * onActivityResult must be forwarded from the host activity to finish purchase flows.
 */
package com.gallenor.guitarrockhero2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.gallenor.Config;
import com.gallenor.iap.utils.IabHelper;
import com.gallenor.iap.utils.IabResult;
import com.gallenor.iap.utils.Inventory;
import com.gallenor.iap.utils.Purchase;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IAPProvider;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.event.rockhero2.ShopPurchaseFailed;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.EventService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IAPManager implements IAPProvider {

    private final String TAG = "IAPManager";
    /**
     * Passed to launchPurchaseFlow; the helper uses it to recognize the purchase result in
     * onActivityResult.
     */
    static final int RC_REQUEST = 10001; // request code for the purchase flow
    private final String PACK_ITEM_KEY = "com.gallenor.guitarrockhero2.starterpack1";
    private final String COINS_ITEM_KEY = "com.gallenor.guitarrockhero2.pack1";
    private final String REMOVE_ADS_ITEM_KEY = "com.gallenor.guitarrockhero2.removeads";
    private Context context;
    /**
     * Filled only by a successful inventory query; it stays empty if setup or the query fails.
     */
    private HashMap<String, ItemDescription> items = new HashMap<String, ItemDescription>();

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    IabHelper mHelper;

    /**
     * Written from the setup callback, so purchase calls made before setup finishes do nothing.
     */
    boolean billingEnable = false;

    public static final String base64EncodedPublicKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private ItemDescription getItemInformation(String id, Inventory inv) {
        ItemDescription item = new ItemDescription(id, inv);
        return item;
    }

    /**
     * The context is cast to Activity in purchase, so it must be one whenever purchases are made.
     */
    IAPManager(Context cntx, final boolean resetPurchases) {
        context = cntx;

        BaseConfig config = BaseGame.getInstance().getConfig();

        config.setPurchaseItemKeys(PACK_ITEM_KEY, COINS_ITEM_KEY, REMOVE_ADS_ITEM_KEY);

        // The purchases and results lists are paired by index. Only successful coin-pack
        // consumptions increment the "TRANSACTION_" counter in the "guitarrockhero2" preferences;
        // for example a stored 2 becomes 3.
        IabHelper.OnConsumeMultiFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {

            @Override
            public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (results.get(i).isSuccess()) {
                        if (purchases.get(i).getSku().equals(COINS_ITEM_KEY)) {
                            SharedPreferences pref = context.getSharedPreferences("guitarrockhero2", 0);
                            SharedPreferences.Editor edit = pref.edit();
                            int coinTransactions = pref.getInt("TRANSACTION_" + COINS_ITEM_KEY, 0);
                            coinTransactions++;
                            edit.putInt("TRANSACTION_" + COINS_ITEM_KEY, coinTransactions);
                            edit.apply();
                        }
                    }
                }
            }
        };
        // Same counter update as the multi-consume listener, used for a single coin pack consumed
        // right after it is bought.
        final IabHelper.OnConsumeFinishedListener mConsumeCoinsFinishedListener = new IabHelper.OnConsumeFinishedListener() {

            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    if (purchase.getSku().equals(COINS_ITEM_KEY)) {
                        SharedPreferences pref = context.getSharedPreferences("guitarrockhero2", 0);
                        SharedPreferences.Editor edit = pref.edit();
                        int coinTransactions = pref.getInt("TRANSACTION_" + COINS_ITEM_KEY, 0);
                        coinTransactions++;
                        edit.putInt("TRANSACTION_" + COINS_ITEM_KEY, coinTransactions);
                        edit.apply();
                    }
                }
            }
        };

        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result,
                                              Purchase purchase) {
                // A null purchase skips everything below, including the failure event.
                if (purchase != null) {
                    if (result.isFailure()) {
                        EventService.instance().publish(new ShopPurchaseFailed(purchase.getSku()));
                        Log.d(TAG, "Error purchasing: " + result);
                        return;
                    } else {
                        EventService.instance().publish(new ShopPurchaseSuccessfully(purchase.getSku()));
                        String key = "TRANSACTION_" + purchase.getSku();
                        // The per-product counter is stored through BaseConfig under
                        // "TRANSACTION_" plus the SKU, and goes for example from 0 to 1.
                        int value = BaseConfig.getIntegerSetting(key);
                        BaseConfig.setIntegerSetting(key, ++value);
                    }

                    if (purchase.getSku().equals(COINS_ITEM_KEY)) {
                        SharedPreferences pref = context.getSharedPreferences("guitarrockhero2", 0);
                        SharedPreferences.Editor edit = pref.edit();
                        // The coin pack is consumable: consuming it lets it be bought again, and
                        // its counter is bumped again in the consume listener. Buying it also sets
                        // ADS_DISABLED.
                        mHelper.consumeAsync(purchase, mConsumeCoinsFinishedListener);
                        edit.putBoolean(enumBooleanSettings.ADS_DISABLED.toString(), true);
                        edit.apply();
                    } else if (purchase.getSku().equals(PACK_ITEM_KEY)) {
                        // The starter pack adds 400 coins on top of the current balance, so 100
                        // coins become 500.
                        Config.setCurrentCoins(Config.getCoins() + 400);
                    }
                }
            }
        };
        IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                // On failure items stays empty, so later name and price lookups throw and
                // isUnavailable reports true.
                if (!result.isFailure()) {
                    items.put(PACK_ITEM_KEY, getItemInformation(PACK_ITEM_KEY, inv));
                    items.put(COINS_ITEM_KEY, getItemInformation(COINS_ITEM_KEY, inv));
                    items.put(REMOVE_ADS_ITEM_KEY, getItemInformation(REMOVE_ADS_ITEM_KEY, inv));

                    SharedPreferences pref = context.getSharedPreferences("guitarrockhero2", 0);
                    SharedPreferences.Editor edit = pref.edit();

                    List<Purchase> lstPurchasesToConsume = new ArrayList<Purchase>();

                    if (inv.hasPurchase(REMOVE_ADS_ITEM_KEY)) {
                        // Normal start: an owned product is restored as a preference and
                        // announced. Reset: it is queued for consumption instead.
                        if (!resetPurchases) {

                            Log.d(TAG, "REMOVE_ADS_ITEM_KEY purchased");
                            edit.putBoolean(enumBooleanSettings.ADS_DISABLED.toString(), true);
                            EventService.instance().publish(new ShopPurchaseSuccessfully(REMOVE_ADS_ITEM_KEY));
                        } else
                            lstPurchasesToConsume.add(inv.getPurchase(REMOVE_ADS_ITEM_KEY));
                    } else
                        Log.d(TAG, "REMOVE_ADS_ITEM_KEY NOT  purchased");


                    if (inv.hasPurchase(PACK_ITEM_KEY)) {
                        if (!resetPurchases) {
                            Log.d(TAG, "PACK_ITEM_KEY purchased");
                            edit.putBoolean(enumBooleanSettings.PACK_ITEM_BUYED.toString(), true);
                            edit.putBoolean(enumBooleanSettings.ADS_DISABLED.toString(), true);
                            EventService.instance().publish(new ShopPurchaseSuccessfully(PACK_ITEM_KEY));
                        } else
                            lstPurchasesToConsume.add(inv.getPurchase(PACK_ITEM_KEY));
                    } else
                        Log.d(TAG, "PACK_ITEM_KEY NOT purchased");


                    // An owned coin pack is consumed whether or not resetPurchases is set, and it
                    // still disables ads.
                    if (inv.hasPurchase(COINS_ITEM_KEY)) {

                        Log.d(TAG, "COINS_ITEM_KEY purchased");
                        lstPurchasesToConsume.add(inv.getPurchase(COINS_ITEM_KEY));
                        edit.putBoolean(enumBooleanSettings.ADS_DISABLED.toString(), true);
                    } else
                        Log.d(TAG, "COINS_ITEM_KEY NOT purchased");

                    // Consumption is requested only when something was queued.
                    if (lstPurchasesToConsume.size() > 0)
                        mHelper.consumeAsync(lstPurchasesToConsume, mConsumeFinishedListener);

                    // The preference edits are applied after consumption is queued; the consume
                    // callbacks make their own edits.
                    edit.apply();
                }
            }
        };

        // App-specific public key used by the billing helper to verify purchases
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Every later call goes through this helper; onDestroy disposes of it and sets it to null.
        mHelper = new IabHelper(context, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On failure no inventory query is made, so items stays empty and purchases stay
                // disabled.
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    billingEnable = false;
                    return;
                } else {

                    Log.d(TAG, "billing enable!");
                    billingEnable = true;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we
                // own.
                List<String> additionalSkuList = new ArrayList<String>();
                additionalSkuList.add(PACK_ITEM_KEY);
                additionalSkuList.add(COINS_ITEM_KEY);
                additionalSkuList.add(REMOVE_ADS_ITEM_KEY);
                // The query also fetches product details for the three SKUs, which ItemDescription
                // reads for titles and prices.
                mHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);
            }
        });
    }

    @Override
    public void purchase(String key) {
        // Does nothing when billing is not ready, and gives the caller no feedback.
        if (billingEnable)
            mHelper.launchPurchaseFlow((Activity) context, key, RC_REQUEST, mPurchaseFinishedListener, null);
    }

    @Override
    public void purchasePack() {
        purchase(PACK_ITEM_KEY);


    }

    @Override
    public String getItemCurrentyType(String key) {

        // Unknown keys, and any key before the inventory query completes, throw here.
        if (!items.containsKey(key)) {
            throw new IllegalArgumentException("No item with key:" + key + " was found.");
        }
        return items.get(key).currency;

    }

    @Override
    public String getItemName(String key) {

        if (!items.containsKey(key)) {
            throw new IllegalArgumentException("No item with key:" + key + " was found.");
        }
        return items.get(key).name;

    }

    @Override
    public String getItemPrice(String key) {
        if (!items.containsKey(key)) {
            throw new IllegalArgumentException("No item with key:" + key + " was found.");
        }
        return items.get(key).price.replace("\u00A0", "");
    }

    @Override
    public boolean isUnavailable(String key) {
        if (!items.containsKey(key)) {
            // Unlike the getters, an unknown key reports unavailable instead of throwing.
            return true;
        }
        return !items.get(key).available;
    }

    @Override
    public void onResume() {
    }

    public void onDestroy() {
        if (mHelper != null)
            mHelper.dispose();
        // Setting this to null makes onActivityResult return true at once afterwards.
        mHelper = null;
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy the result is reported as handled without being passed on.
        if (mHelper == null) return true;
// Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            return false;
        else
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        // Returns false only when the helper did not recognize the request, so the caller can
        // handle it.
        return true;
    }

}
