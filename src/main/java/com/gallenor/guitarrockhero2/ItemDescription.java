/*
 * Holds one store product as read from the inventory's product details. When details exist it
 * takes their title and price and marks the product available; otherwise name and price are empty
 * and available is false. In both branches the currency is "$", and the constructor sets
 * priceInCents to -1.
 */
package com.gallenor.guitarrockhero2;

import com.gallenor.iap.utils.Inventory;
import com.gallenor.iap.utils.SkuDetails;

public class ItemDescription {
    public final String id;
    public final String name;
    public final String price;
    public final String currency;
    public long priceInCents;
    public boolean available;

    public ItemDescription(String id, Inventory inv) {
        // Details are null for a product the query did not return, which leads to the unavailable
        // branch.
        SkuDetails details = inv.getSkuDetails(id);
        if (details != null) {
            this.id = id;
            this.name = details.getTitle();
            this.price = details.getPrice();
            this.currency = "$";
            this.available = true;
        } else {
            this.id = id;
            this.name = "";
            this.price = "";
            this.currency = "$";
            this.available = false;
        }
        this.priceInCents = -1;
    }

    public String toString() {
        return "ID: " + this.id +
                " name: " + this.name +
                " price: " + this.price +
                " currency: " + this.currency +
                " avaliable: " + this.available;
    }
}
