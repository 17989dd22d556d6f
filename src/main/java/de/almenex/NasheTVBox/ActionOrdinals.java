package de.almenex.NasheTVBox;

class ActionOrdinals {
	static final int[] ordinals = new int[RequestAction.values().length];

	static {
		try {
			ordinals[RequestAction.SETTINGS_SET_PARENT_CODE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[RequestAction.GET_QUALITY_TV.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
