/*
 * Holds 68 int constants: 26 named viewIdUpperA to viewIdUpperZ, 26 named viewIdA to viewIdZ and
 * 16 named viewIdAb to viewIdPb. Checked one by one, the values are all distinct and together fill
 * every integer from 2131361792 to 2131361859 with no gaps, though the declaration order does not
 * follow numeric order. As static final ints with constant initializers they are compile-time
 * constants, which the compiler copies into each class that reads them, so a changed value takes
 * effect only after those classes are recompiled.
 */
package de.almenex.NasheTVBox;

public final class ViewIds {

    /**
     * Each value is a constant expression and can serve directly as a switch case label; two
     * constants sharing a value would make such a switch fail to compile, so any new entry needs a
     * value not already used here.
     */
    public static final int viewIdUpperA = 2131361804;

    public static final int viewIdUpperB = 2131361836;

    public static final int viewIdUpperC = 2131361859;

    public static final int viewIdUpperD = 2131361841;

    public static final int viewIdUpperE = 2131361817;

    public static final int viewIdUpperF = 2131361850;

    public static final int viewIdUpperG = 2131361838;

    /**
     * viewIdUpperH holds the lowest value in the class, 2131361792, and viewIdUpperC the highest,
     * 2131361859.
     */
    public static final int viewIdUpperH = 2131361792;

    public static final int viewIdUpperI = 2131361818;

    public static final int viewIdUpperJ = 2131361810;

    public static final int viewIdUpperK = 2131361857;

    public static final int viewIdUpperL = 2131361814;

    public static final int viewIdUpperM = 2131361809;

    public static final int viewIdUpperN = 2131361833;

    public static final int viewIdUpperO = 2131361855;

    public static final int viewIdUpperP = 2131361853;

    public static final int viewIdUpperQ = 2131361807;

    public static final int viewIdUpperR = 2131361796;

    public static final int viewIdUpperS = 2131361806;

    public static final int viewIdUpperT = 2131361821;

    public static final int viewIdUpperU = 2131361830;

    public static final int viewIdUpperV = 2131361826;

    public static final int viewIdUpperW = 2131361831;

    public static final int viewIdUpperX = 2131361846;

    public static final int viewIdUpperY = 2131361835;

    public static final int viewIdUpperZ = 2131361854;
    
    /**
     * The single-letter group's values interleave with the Upper group's rather than forming a
     * separate block; e.g. viewIdJ is 2131361793, one above viewIdUpperH.
     */
    public static final int viewIdA = 2131361808;

    public static final int viewIdB = 2131361837;

    public static final int viewIdC = 2131361829;

    public static final int viewIdD = 2131361845;

    public static final int viewIdE = 2131361815;

    public static final int viewIdF = 2131361856;

    public static final int viewIdG = 2131361848;

    public static final int viewIdH = 2131361849;

    public static final int viewIdI = 2131361799;

    public static final int viewIdJ = 2131361793;

    public static final int viewIdK = 2131361822;

    public static final int viewIdL = 2131361805;

    public static final int viewIdM = 2131361839;

    public static final int viewIdN = 2131361802;

    public static final int viewIdO = 2131361842;

    public static final int viewIdP = 2131361852;

    public static final int viewIdQ = 2131361801;

    public static final int viewIdR = 2131361811;

    public static final int viewIdS = 2131361847;

    public static final int viewIdT = 2131361832;

    public static final int viewIdU = 2131361834;

    public static final int viewIdV = 2131361844;

    public static final int viewIdW = 2131361798;

    public static final int viewIdX = 2131361795;

    public static final int viewIdY = 2131361813;

    public static final int viewIdZ = 2131361840;

    public static final int viewIdAb = 2131361797;

    public static final int viewIdBb = 2131361823;

    public static final int viewIdCb = 2131361819;

    public static final int viewIdDb = 2131361820;

    public static final int viewIdEb = 2131361824;

    public static final int viewIdFb = 2131361812;

    public static final int viewIdGb = 2131361827;

    public static final int viewIdHb = 2131361858;

    public static final int viewIdIb = 2131361843;

    public static final int viewIdJb = 2131361803;

    public static final int viewIdKb = 2131361816;

    public static final int viewIdLb = 2131361828;

    public static final int viewIdMb = 2131361800;

    public static final int viewIdNb = 2131361825;

    public static final int viewIdOb = 2131361794;

    public static final int viewIdPb = 2131361851;

}
