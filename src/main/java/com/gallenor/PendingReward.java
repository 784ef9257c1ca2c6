package com.gallenor;

/** A reward waiting to be shown: amount and type. */
public class PendingReward {
	public final int amount;
	public final String type;

	public PendingReward(int amount, String type) {
		this.amount = amount;
		this.type = type;
	}
}
