/*
 * Holds the RecyclerView styleable attribute array and the index of each attribute within it, so
 * code reading a TypedArray can fetch each value by position.
 */
package android.support.v7.d;

public final class b {
	public static final int[] RecyclerView = new int[] { android.R.attr.orientation,
			android.R.attr.descendantFocusability,
			2130772547, 2130772548, 2130772549, 2130772550 };
	public static final int RecyclerView_android_descendantFocusability = 1;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_layoutManager = 2;
	public static final int RecyclerView_reverseLayout = 4;
	public static final int RecyclerView_spanCount = 3;
	public static final int RecyclerView_stackFromEnd = 5;
}
