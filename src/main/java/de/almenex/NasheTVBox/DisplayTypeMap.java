/*
 * Maps each ContentType ordinal to a small int: TV to 1, VOD to 2, and any other constant stays at
 * 0.
 */
package de.almenex.NasheTVBox;

class DisplayTypeMap {

   static final int[]  ordinals = new int[ContentType.values().length];

   static {
      try {
         ordinals[ContentType.TV.ordinal()] = 1;
      } catch (NoSuchFieldError nosuchfielderror) {
      }
      try {
         ordinals[ContentType.VOD.ordinal()] = 2;
      } catch (NoSuchFieldError nosuchfielderror1) {
      }
   }
}
