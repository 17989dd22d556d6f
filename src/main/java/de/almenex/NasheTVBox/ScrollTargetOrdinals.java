/*
 * Maps ScrollMode ordinals to the case numbers 1 to 3 for switch code. A constant that is absent
 * at run time is skipped through NoSuchFieldError, leaving its slot at 0.
 */
package de.almenex.NasheTVBox;

class ScrollTargetOrdinals {
	static final int[] ordinals = new int[ScrollMode.values().length];

	static {
		try {
			ordinals[ScrollMode.SCROLL_TO_CURRENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ScrollMode.SCROLL_TO_FIRST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ScrollMode.SCROLL_TO_LAST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
