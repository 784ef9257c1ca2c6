package com.gallenor;

/** A reward waiting to be shown: amount and type. */
public class j {
	public final int a;
	public final String b;

	public j(int amount, String type) {
		a = amount;
		b = type;
	}
}
