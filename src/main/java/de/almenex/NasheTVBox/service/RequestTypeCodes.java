/*
 * A second ordinal-indexed code table for RequestType, built the same way as ApiRequestCodeMap,
 * with each assignment guarded against NoSuchFieldError so that a missing constant leaves only its
 * own entry at 0. Its numbers differ: LOGOUT gets 3 here but 16 there. It covers fewer constants:
 * the SETTINGS_SET_ ones and CONFIRM_MESSAGE have no entry and read as 0.
 */
package de.almenex.NasheTVBox.service;

import de.almenex.NasheTVBox.RequestType;

class RequestTypeCodes {
	/**
	 * One slot per RequestType constant. No constant is given 0 here, so 0 means the constant has
	 * no code.
	 */
	static final int[] codeByRequest = new int[RequestType.values().length];

	static {
		try {
			codeByRequest[RequestType.LOGIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.GET_ACCOUNT_INFO.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.LOGOUT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.CHANNEL_LIST.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// Code 6 is skipped, so URL follows CHANNEL_LIST_FIRST_TIME with 7; later, 27 is skipped
		// between RADIO_LIST and URL_RADIO.
		try {
			codeByRequest[RequestType.URL.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.URL_ARCHIVE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.URL_PROTECTED.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.EPG.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.EPG_NO_DATABASE.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.EPG_SILENT.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.EPG_CURRENT.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_INIT.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_MOVIES_GENRE.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		// Shares 16 with VOD_MOVIES_GENRE just above, so a lookup cannot tell these two request
		// types apart; from details onward the numbers continue at 17.
		try {
			codeByRequest[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.details.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_FILM_URL.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.FAVORITES_GET.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.EPG_SEARCH.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.FAVORITES_UPDATE.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.GET_QUALITY_TV.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_FAVORITES_INIT.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_FAVORITES_UPDATE_ADD.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_FAVORITES_UPDATE_DELETE.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.RADIO_LIST.ordinal()] = 26;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.URL_RADIO.ordinal()] = 28;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.MESSAGE.ordinal()] = 29;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.ARCHIVE_MESSAGE.ordinal()] = 30;
		} catch (NoSuchFieldError e) {}
		try {
			codeByRequest[RequestType.VOD_FILM_DATA.ordinal()] = 31;
		} catch (NoSuchFieldError e) {}
	}
}
