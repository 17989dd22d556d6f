/*
 * Surface holder callback that acts only when the surface is created, handing it to whichever
 * player the channels activity uses. When the ExoPlayer path is active, it gives that player the
 * activity's own video surface holder. Otherwise it binds the MediaPlayer to the new holder and
 * starts asynchronous preparation if a channel URL is set. Two message strings are decoded once at
 * class load and used for the status and error messages it shows.
 */
package de.almenex.NasheTVBox;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final ChannelsActivity activity;

    // XOR-encoded string constants, decoded at class load
    private static final String[] strings = new String[2];
    static {
        String s0 = decryptChars(toXorChars(""));
        String s1 = decryptChars(toXorChars(""));

        strings[0] = s0;
        strings[1] = s1;
    }

    SurfaceCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        /* empty */
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The ExoPlayer branch ignores the holder argument and uses the activity's stored holder;
        // a null player is left untouched.
        if (ChannelsActivity.isExoPlayerActive(this.activity)) {
            if (this.activity.exoPlayer != null) {
                this.activity.exoPlayer.setVideoSurfaceHolder(ChannelsActivity.getVideoSurfaceHolder(this.activity));
            }
        } else if (holder != null && ChannelsActivity.getMediaPlayer(this.activity) != null) {
            ChannelsActivity.showMessage(this.activity, strings[1]);
            ChannelsActivity.getMediaPlayer(this.activity).setDisplay(holder);
            String channelUrl = ChannelsActivity.getChannelUrl(this.activity);
            // An empty URL means there is nothing to play yet, so the player gets its display but
            // is not prepared.
            if (!channelUrl.equals("")) {
                try {
                    ChannelsActivity.getMediaPlayer(this.activity).prepareAsync();
                } catch (IllegalStateException e) {
                    ChannelsActivity.showMessage(this.activity, strings[0] + e.getMessage());
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        /* empty */
    }

    /**
     * Uses the same in-place scheme as ChannelSelectionStore but with its own five keys, chosen by
     * index modulo 5; for example, index 6 uses slot 1, which is 47.
     */
    private static String decryptChars(char[] xorChars) {
        int len = xorChars.length;
        for (int i = 0; i < len; i++) {
            char ch = xorChars[i];
            int returnVar;
            switch (i % 5) {
                case 0:
                    returnVar = 'L'; // 76
                    break;
                case 1:
                    returnVar = '/'; // 47
                    break;
                case 2:
                    returnVar = 'W'; // 87
                    break;
                case 3:
                    returnVar = 21;
                    break;
                default:
                    returnVar = ':'; // 58
                    break;
            }
            int xorResult = ch ^ returnVar;
            xorChars[i] = (char) xorResult;
        }
        return new String(xorChars).intern();
    }

    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            char[] target = chars;
            short key = 58;
            int first = chars[0];
            target[0] = (char) (first ^ key);
        }

        return chars;
    }
}
