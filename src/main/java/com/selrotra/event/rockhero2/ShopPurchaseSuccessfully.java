/*
 * Event naming the store item whose purchase succeeded, with a mutable handled flag.
 */
package com.selrotra.event.rockhero2;

import com.selrotra.events.types.Event;

public class ShopPurchaseSuccessfully implements Event {
	public final String itemKey;
	public boolean handled;

	public ShopPurchaseSuccessfully(String itemKey) {
		this.itemKey = itemKey;
	}
}
