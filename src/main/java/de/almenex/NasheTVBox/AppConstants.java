/*
 * An empty final class with no members, so it serves only as a named type.
 */
package de.almenex.NasheTVBox;

public final class AppConstants {
}
