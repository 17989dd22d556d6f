/*
 * Builds a readable label for an ExoPlayer track Format from short parts chosen by track type.
 * Video uses resolution, bitrate, id and MIME type; audio adds language and channel count with
 * sample rate before the bitrate; other tracks use language, bitrate, id and MIME type. Each part
 * is empty when its data is missing, and joinLabels skips empty parts.
 */
package de.almenex.NasheTVBox;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

/**
 * 
 * Generates descriptive labels for {@link Format}s.
 */
final class FormatLabels
{

    /**
     * Seven fixed strings read by index: 0 and 1 go around the sample rate, 2 is the fallback
     * label, 3 is the language to hide, 4 is the bitrate pattern, 5 is the separator and 6 is the
     * id prefix.
     */
    private static final String[] labels;

    private FormatLabels()
    {

    }

    static
    {
        labels = (new String[] {decodeString(toCharArray("")),
                decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray("")), decodeString(toCharArray("")),
                decodeString(toCharArray(""))});
    }

    private static String channelsRate(Format format)
    {
        return format.channelCount != Format.NO_VALUE && format.sampleRate != Format.NO_VALUE ? format.channelCount + labels[1]
                + format.sampleRate + labels[0] : "";
    }

    private static String idLabel(Format format)
    {
        return format.id != null ? labels[6] + format.id : "";
    }

    /**
     * If first is empty the result is second; if only second is empty it is first; otherwise both
     * are joined with labels[5] between them. Joining "" and "x" gives "x".
     */
    private static String joinLabels(String first, String second)
    {
        String joined = second;
        if (first.length() != 0)
            if (second.length() == 0)
                joined = first;
            else
                joined = first + labels[5] + second;
        return joined;

    }

    private static String languageLabel(Format format)
    {
        return TextUtils.isEmpty(format.language) || labels[3].equals(format.language) ? "" : format.language;
    }

    private static String mimeLabel(Format format)
    {
        return format.sampleMimeType == null ? "" : format.sampleMimeType;
    }

    private static String resolution(Format format)
    {
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE ? "" : format.width + "" + format.height;
    }

    public static String formatLabel(Format format)
    {
        String result;
        if (MimeTypes.isVideo(format.sampleMimeType))
        {
            result = joinLabels(joinLabels(joinLabels(resolution(format), bitrateLabel(format)), idLabel(format)),
                    mimeLabel(format));
        } else if (MimeTypes.isAudio(format.sampleMimeType))
        {
            result = joinLabels(joinLabels(joinLabels(joinLabels(languageLabel(format), channelsRate(format)),
                    bitrateLabel(format)), idLabel(format)), mimeLabel(format));
        } else
        {
            result = joinLabels(joinLabels(joinLabels(languageLabel(format), bitrateLabel(format)), idLabel(format)),
                    mimeLabel(format));
        }
        // When every part was missing the result is empty, and labels[2] is returned instead.
        return result.length() == 0 ? labels[2] : result;

    }

    private static String bitrateLabel(Format format)
    {
        String label;
        // Bitrate is shown in megabits, so 2500000 becomes 2.5, formatted with Locale.US so the
        // decimal point does not change with the device locale.
        if (format.bitrate == Format.NO_VALUE)
            label = "";
        else
            label = String.format(Locale.US, labels[4], new Object[] {Float.valueOf((float) format.bitrate / 1000000F)});
        return label;
    }

    private static String decodeString(char ac[])
    {
        int i1 = ac.length;
        for (int i = 0; i1 > i; i++)
            ac[i] = (char) (ac[i] ^ "s4L\024+"
                    .charAt(i % 5));

        return (new String(ac)).intern();
    }

    private static char[] toCharArray(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] = (char) (ac[0] ^ 0x2b);
        return ac;
    }

}
