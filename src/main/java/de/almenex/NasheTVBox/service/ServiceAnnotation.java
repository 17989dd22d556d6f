/*
 * Declares an annotation with no members. With no retention given, it is kept in class files but
 * is not visible at run time.
 */
package de.almenex.NasheTVBox.service;

public @interface ServiceAnnotation
{}
