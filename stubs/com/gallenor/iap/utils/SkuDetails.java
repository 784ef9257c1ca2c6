// Stand-in for the outside billing helper's item details.
package com.gallenor.iap.utils;

public class SkuDetails {
	final String sku, title, price;

	public SkuDetails(String sku, String title, String price) { this.sku = sku; this.title = title; this.price = price; }
	public String getTitle() { return title; }
	public String getPrice() { return price; }
}
