/*
 * Global debug switch; as a static boolean, DEBUG is false until something sets it.
 */
package de.almenex.NasheTVBox.adapter;

public final class Cfg {

    public static boolean DEBUG;
}
