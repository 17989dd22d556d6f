/*
 * Maps RequestType ordinals to the case numbers 1 and 2 for switch code. All other slots stay 0. A
 * constant that is absent at run time is skipped through NoSuchFieldError.
 */
package de.almenex.NasheTVBox;

class ActionOrdinals {
	static final int[] ordinals = new int[RequestType.values().length];

	static {
		try {
			ordinals[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[RequestType.GET_QUALITY_TV.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
