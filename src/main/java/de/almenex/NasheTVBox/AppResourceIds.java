/*
 * Holds ten fixed integer resource identifiers as compile-time constants, so any code that reads
 * them gets the values inlined at compile time.
 */
package de.almenex.NasheTVBox;

public final class AppResourceIds {

    public static final int resourceIdOne   = 2131099655;
    public static final int resourceIdTwo   = 2131099651;
    public static final int resourceIdThree = 2131099654;
    public static final int resourceIdFour  = 2131099649;
    public static final int resourceIdFive  = 2131099650;
    public static final int resourceIdSix   = 2131099652;
    public static final int resourceIdSeven = 2131099656;
    public static final int resourceIdEight = 2131099653;
    public static final int resourceIdNine  = 2131099648;
    public static final int resourceIdTen   = 2131099657;

}
