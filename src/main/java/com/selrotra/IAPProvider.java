/*
 * In-app purchase operations keyed by store item key, plus a resume hook.
 */
package com.selrotra;

public interface IAPProvider {
	void purchase(String key);

	void purchasePack();

	String getItemCurrentyType(String key);

	String getItemName(String key);

	String getItemPrice(String key);

	boolean isUnavailable(String key);

	void onResume();
}
