/*
 * An empty marker type, passed as the extra argument of OsdHandler's non-private constructor.
 */
package de.almenex.NasheTVBox.utils;

class ConstructorTag {
}
