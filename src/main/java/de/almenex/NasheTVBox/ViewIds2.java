/*
 * Eleven public int constants whose values are fixed literals and not in the numeric order of
 * their names. Code that compares ids against them depends on these exact numbers.
 */
package de.almenex.NasheTVBox;

public final class ViewIds2 {
    public static final int     idA = 2131296260;
    public static final int     idB = 2131296262;
    public static final int     idC = 2131296263;
    public static final int     idD = 2131296258;
    public static final int     idE = 2131296266;
    public static final int     idF = 2131296259;
    public static final int     idG = 2131296265;
    public static final int     idH = 2131296261;
    public static final int     idI = 2131296264;
    public static final int     idJ = 2131296256;
    public static final int     idK = 2131296257;
}
