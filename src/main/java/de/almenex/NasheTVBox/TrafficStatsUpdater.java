/*
 * Samples the device's total received bytes once a second and shows the rate, in bits per second
 * divided by 1024×1024, in the activity's speed view. The previous byte count and time are kept in
 * the activity and updated on each run, and the runnable reposts itself on the stats handler.
 */
package de.almenex.NasheTVBox;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * 
 * Handles the update of the traffic data display.
 */

class TrafficStatsUpdater implements Runnable
{
    final ChannelsActivity activity;

    TrafficStatsUpdater(final ChannelsActivity channelsActivity)
    {

        activity = channelsActivity;
    }

    private static final String formatString = decodeString(toCharArray(""));

    private static String decodeString(char[] ac)
    {
        int k = ac.length;
        for (int l = 0; k > l; l++)
            ac[l] = (char) (ac[l] ^ "sZ\027a\002".charAt(l % 5));

        return (new String(ac)).intern();
    }

    private static char[] toCharArray(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] = (char) (ac[0] ^ 2);
        return ac;
    }

    @Override
    public void run()
    {
        long now = SystemClock.elapsedRealtime();
        long rxBytes = TrafficStats.getTotalRxBytes();

        // Bits per second equal the received byte delta × 1000 × 8 / elapsed ms; 250000 bytes in
        // 1000 ms gives 2000000, which shows as about 1.91 after dividing by 1048576.
        double bps = (double) (rxBytes - ChannelsActivity.getLastRxBytes(activity)) * 1000.0;

        bps *= 8.0;

        long deltaTime = now - ChannelsActivity.getLastRxTime(activity);
        // A zero time delta yields Infinity, or NaN when no bytes arrived.
        bps /= deltaTime;

        if (ChannelsActivity.getSpeedView(activity) != null)
        {
            ChannelsActivity.getSpeedView(activity).setText(String.format(formatString, Double.valueOf(bps / (1024.0 * 1024.0)), activity.getResources().getString(R.string.mbs)));
        }

        ChannelsActivity.setLastRxBytes(activity, rxBytes);
        ChannelsActivity.setLastRxTime(activity, now);

        ChannelsActivity.getStatsHandler(activity).postDelayed(this, 1000L);
    }

}
