// Stand-in for the outside billing helper's inventory: item details and owned purchases by SKU.
package com.gallenor.iap.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> details = new HashMap<>();
	final Map<String, Purchase> purchases = new HashMap<>();

	public SkuDetails getSkuDetails(String sku) { return details.get(sku); }
	public boolean hasPurchase(String sku) { return purchases.containsKey(sku); }
	public Purchase getPurchase(String sku) { return purchases.get(sku); }
	public void addSkuDetails(SkuDetails d) { details.put(d.sku, d); }
	public void addPurchase(Purchase p) { purchases.put(p.sku, p); }
}
