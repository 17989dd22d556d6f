package de.almenex.NasheTVBox;

class ScrollTargetOrdinals {
	static final int[] ordinals = new int[ScrollTarget.values().length];

	static {
		try {
			ordinals[ScrollTarget.SCROLL_TO_CURRENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ScrollTarget.SCROLL_TO_FIRST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ScrollTarget.SCROLL_TO_LAST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
