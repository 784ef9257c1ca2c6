// Stand-in for an outside library that is not here and whose work is not known: one instance, calls do nothing.
package com.a.a;

public class c {
	static final c I = new c();

	public static c a() { return I; }
	public void dispose() {}
	public void e() {}
}
