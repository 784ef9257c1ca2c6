// Stand-in for the outside billing helper's purchase.
package com.gallenor.iap.utils;

public class Purchase {
	final String sku;

	public Purchase(String sku) { this.sku = sku; }
	public String getSku() { return sku; }
}
