/*
 * Maps Android key codes to the app's remote-control actions, so key handlers can ask one question
 * per action. Most checks accept more than one code, which lets a keyboard key stand in for a
 * remote button. For example, both KEYCODE_P and KEYCODE_PAGE_UP mean channel up.
 */
package de.almenex.NasheTVBox.service;

import android.view.KeyEvent;

public class KeyCodes {

    /**
     * Private, because the class holds only static checks.
     */
    private KeyCodes() {
    }

    public static boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_INFO
                || keyCode == KeyEvent.KEYCODE_M
                || keyCode == KeyEvent.KEYCODE_MENU;
    }

    public static boolean isBackKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static boolean isChannelUpKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_P
                || keyCode == KeyEvent.KEYCODE_PAGE_UP;
    }

    /**
     * Both the letter A and the digit 0 count as play.
     */
    public static boolean isPlayKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_A
                || keyCode == KeyEvent.KEYCODE_0;
    }

    public static boolean isChannelDownKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_N
                || keyCode == KeyEvent.KEYCODE_PAGE_DOWN;
    }

    public static boolean isSelectKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    public static boolean isSearchKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_T
                || keyCode == KeyEvent.KEYCODE_SPACE;
    }
}
