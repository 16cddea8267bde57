/*
 * Offers one static method that takes a view group and returns without touching it.
 */
package android.support.v7.f;

import android.view.ViewGroup;

public class a {
	public static void ᵔʻ(ViewGroup group) {
	}
}
