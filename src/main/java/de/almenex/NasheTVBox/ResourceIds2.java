/*
 * Holds twelve int constants whose values are all different and together cover every number from
 * 2131165184 to 2131165195.
 */
package de.almenex.NasheTVBox;

public final class ResourceIds2
{
	public static final int resourceIdA = 2131165194;
	public static final int resourceIdB = 2131165189;
	public static final int resourceIdC = 2131165186;
	public static final int resourceIdD = 2131165187;
	public static final int resourceIdE = 2131165190;
	public static final int resourceIdF = 2131165185;
	public static final int resourceIdG = 2131165191;
	public static final int resourceIdH = 2131165192;
	public static final int resourceIdI = 2131165184;
	public static final int resourceIdJ = 2131165193;
	public static final int resourceIdK = 2131165188;
	public static final int resourceIdL = 2131165195;
}
