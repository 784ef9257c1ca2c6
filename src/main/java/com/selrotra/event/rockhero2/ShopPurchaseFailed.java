/*
 * Event naming the store item whose purchase failed, with a mutable handled flag.
 */
package com.selrotra.event.rockhero2;

import com.selrotra.events.types.Event;

public class ShopPurchaseFailed implements Event {
	public final String itemKey;
	public boolean handled;

	public ShopPurchaseFailed(String itemKey) {
		this.itemKey = itemKey;
	}
}
