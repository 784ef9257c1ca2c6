// Stand-in for the outside billing helper (the store is not rebuilt). Answers unpaid: setup, query and consume
// succeed 50 ms later on the main looper; a purchase fails unless a test sets paid. Test hooks: served, paid.
package com.gallenor.iap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public static Inventory served = new Inventory();
	public static boolean paid;
	static final IabResult OK = new IabResult(0, "OK");
	final Handler handler = new Handler(Looper.getMainLooper());
	int requestCode;
	String sku;
	OnIabPurchaseFinishedListener listener;

	public IabHelper(Context c, String publicKey) {}

	void later(Runnable r) { handler.postDelayed(r, 50); }
	public void startSetup(OnIabSetupFinishedListener l) { later(() -> l.onIabSetupFinished(OK)); }
	public void queryInventoryAsync(boolean details, List<String> skus, QueryInventoryFinishedListener l) { later(() -> l.onQueryInventoryFinished(OK, served)); }
	public void dispose() { handler.removeCallbacksAndMessages(null); }

	/**
	 * Unlike the real helper, this makes no check that setup finished or that no other flow is
	 * running.
	 */
	public void launchPurchaseFlow(Activity a, String sku, int requestCode, OnIabPurchaseFinishedListener l, String extra) {
		this.sku = sku;
		this.requestCode = requestCode;
		listener = l;
		a.startActivityForResult(new Intent("com.gallenor.iap.PURCHASE").putExtra("sku", sku), requestCode);
	}

	/**
	 * Ignores resultCode and data: the outcome comes only from the static paid flag, whereas the
	 * real helper reads the purchase from the returned Intent.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) return false;
		listener.onIabPurchaseFinished(paid ? OK : new IabResult(1, "Not paid"), new Purchase(sku));
		return true;
	}

	public void consumeAsync(Purchase p, OnConsumeFinishedListener l) {
		later(() -> { served.purchases.remove(p.sku); l.onConsumeFinished(p, OK); });
	}

	public void consumeAsync(List<Purchase> ps, OnConsumeMultiFinishedListener l) {
		later(() -> {
			List<IabResult> rs = new ArrayList<>();
			for (Purchase p : ps) { served.purchases.remove(p.sku); rs.add(OK); }
			l.onConsumeMultiFinished(ps, rs);
		});
	}

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult r); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult r, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult r, Purchase p); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase p, IabResult r); }
	public interface OnConsumeMultiFinishedListener { void onConsumeMultiFinished(List<Purchase> ps, List<IabResult> rs); }
}
