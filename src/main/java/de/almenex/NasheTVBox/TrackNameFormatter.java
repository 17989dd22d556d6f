/*
 * Builds display labels for ExoPlayer track formats from string resources. formatLabel classifies
 * the format with getTrackType. For video it joins resolution and bitrate, for audio it joins
 * language, channel layout and bitrate, and any other type gets only the language. Each label
 * helper returns "" when its field is missing, so joinNonEmpty drops it, and an empty final label
 * becomes exo_track_unknown. When ChannelsActivity.controlFlag is true, joining stops at the first
 * item and audio uses the language alone.
 */
package de.almenex.NasheTVBox;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

public class TrackNameFormatter implements FormatLabelProvider {

   /**
    * Language code treated as absent; it is decoded once in the static block.
    */
   private static final String undefinedLanguage;
   private final Resources resources;

   static {
      undefinedLanguage = decrypt(prepareKey(""));
   }

   public TrackNameFormatter(Resources resources) {
      this.resources = Assertions.checkNotNull(resources);
   }

   /**
    * Checks the sample MIME type, then the codec string for video and then audio, then any width
    * or height, then channel count or sample rate. For example, a format with no MIME type and no
    * codecs but width 1920 is video.
    */
   private static int getTrackType(Format format) {
      int codecTrackType = MimeTypes.getTrackType(format.sampleMimeType);
      if (codecTrackType != C.TRACK_TYPE_UNKNOWN) {
         return codecTrackType;
      } else if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
         return C.TRACK_TYPE_VIDEO;
      } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
         return C.TRACK_TYPE_AUDIO;
      } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
         return C.TRACK_TYPE_VIDEO;
      } else {
         return format.channelCount == Format.NO_VALUE && format.sampleRate == Format.NO_VALUE ? C.TRACK_TYPE_UNKNOWN : C.TRACK_TYPE_AUDIO;
      }
   }

   /**
    * On API 21 and later, forLanguageTag parses tags such as "pt-BR". Older releases treat the
    * whole string as a language code, and the name is given in the default locale.
    */
   private String getDisplayLanguage(String language) {
      Locale languageLocale = Util.SDK_INT >= 21
                              ? Locale.forLanguageTag(language)
                              : new Locale(language);
      return languageLocale.getDisplayLanguage();
   }

   /**
    * With the flag false, non-empty items are folded left through exo_item_list, so items A, "", B
    * give exo_item_list(A, B). With the flag true, the first item is returned even if empty, and
    * an empty array gives "".
    */
   private String joinNonEmpty(String... items) {
      String itemList = "";
      boolean controlFlag = ChannelsActivity.controlFlag;

      for (String item : items) {
         if (controlFlag) {
            return item;
         }
         if (item.length() > 0) {
            if (TextUtils.isEmpty(itemList)) {
               itemList = item;
            } else {
               itemList = resources.getString(R.string.exo_item_list, itemList, item);
            }
         }
         if (controlFlag) {
            break;
         }
      }

      return itemList;
   }

   /**
    * Converts bits per second to megabits, so 2500000 becomes 2.5f for exo_track_bitrate.
    */
   private String getBitrateLabel(Format format) {
      int bitrate = format.bitrate;
      return bitrate == Format.NO_VALUE
             ? ""
             : resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f);
   }

   /**
    * Needs both dimensions; if either is missing the label is "".
    */
   private String getResolutionLabel(Format format) {
      int width = format.width;
      int height = format.height;
      return width == Format.NO_VALUE || height == Format.NO_VALUE
             ? ""
             : resources.getString(R.string.exo_track_resolution, width, height);
   }

   /**
    * A null, empty or undefined code gives ""; anything else gives its display name.
    */
   private String getLanguageLabel(Format format) {
      String language = format.language;
      return TextUtils.isEmpty(language) || undefinedLanguage.equals(language)
             ? ""
             : getDisplayLanguage(language);
   }

   /**
    * 1 gives mono, 2 stereo, 6 or 7 5.1, and 8 7.1. Other positive counts such as 3 get generic
    * surround, and counts below 1 give "".
    */
   private String getChannelLabel(Format format) {
      int channelCount = format.channelCount;
      if (channelCount == Format.NO_VALUE || channelCount < 1) {
         return "";
      }

      switch (channelCount) {
         case 1:
            return resources.getString(R.string.exo_track_mono);
         case 2:
            return resources.getString(R.string.exo_track_stereo);
         case 6:
         case 7:
            return resources.getString(R.string.exo_track_surround_5_point_1);
         case 8:
            return resources.getString(R.string.exo_track_surround_7_point_1);
         default:
            return resources.getString(R.string.exo_track_surround);
      }
   }

   /**
    * Same in-place XOR as the other helpers, with the key cycle 5, 5, 14, 91, 42.
    */
   private static String decrypt(char[] chars) {
      for (int i = 0, len = chars.length; i < len; i++) {
         final char ch = chars[i];
         final int key;
         switch (i % 5) {
            case 0:
               key = 5;
               break;
            case 1:
               key = 5;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 91;
               break;
            default:
               key = 42;
               break;
         }
         chars[i] = (char) (ch ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * An array shorter than two characters has element 0 XORed with 42 before decrypt runs.
    */
   private static char[] prepareKey(String key) {
      char[] chars = key.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 42;
      }
      return chars;
   }

   @Override
   public String formatLabel(Format format) {
      String trackName;
      boolean controlFlag = ChannelsActivity.controlFlag;
      int trackType = getTrackType(format);
      // With the flag false, video returns here; with it set, trackName is recomputed by the
      // checks below.
      if (trackType == C.TRACK_TYPE_VIDEO) {
         trackName = joinNonEmpty(getResolutionLabel(format), getBitrateLabel(format));
         if (!controlFlag) {
            return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
         }
      }

      if (trackType == C.TRACK_TYPE_AUDIO) {
         trackName = joinNonEmpty(
            getLanguageLabel(format),
            getChannelLabel(format),
            getBitrateLabel(format)
         );
         // The flag replaces the joined audio label with the language alone.
         if (controlFlag) {
            trackName = getLanguageLabel(format);
         }
      } else {
         trackName = getLanguageLabel(format);
      }

      return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
   }

}
