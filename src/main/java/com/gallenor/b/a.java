package com.gallenor.b;

/** What a reward rule does with a reward's amount. */
public interface a {
	void a(int amount);
}
