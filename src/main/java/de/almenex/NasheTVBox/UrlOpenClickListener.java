/*
 * On a dialog click, turns the new-version string from the update prompt into a URL and starts
 * downloading it. When LoginActivity reports Pie or newer, the download is handed to the download
 * manager. Otherwise, or also when ChannelsActivity.Ab is set, a DownloadTask is run with a
 * StreamInfo built from the URL and two strings decoded when the class loads.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

import java.net.MalformedURLException;
import java.net.URL;

class UrlOpenClickListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable owner;

    UrlOpenClickListener(UpdatePromptRunnable owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            URL url = null;
            // A malformed string is printed and leaves url null, so the click then does nothing.
            try {
                url = new URL(UpdatePromptRunnable.getNewVersion(this.owner));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (url != null) {if (LoginActivity.isPieOrNewer()) {
                    InstallerUtils.enqueueDownload(LoginActivity.getDownloadManager(owner.owner), LoginActivity.getMessageHandler(owner.owner), UpdatePromptRunnable.getNewVersion(this.owner));
                    if (!ChannelsActivity.Ab)
                        return;
                }

                // The second decoded string is passed before the first.
                StreamInfo download = new StreamInfo(url, encodedStrings[1], encodedStrings[0]);
                new DownloadTask(owner.owner).execute(download);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private static final String[] encodedStrings = new String[]{decodeString(toCharArray("")), decodeString(toCharArray(""))};

    private static String decodeString(char[] data) {
        // The same cyclic XOR as in InfoDialog, but with its own five keys, each picked by the
        // char's index modulo 5.
        for (int i = 0, len = data.length; len > i; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 94;
                break;
            case 1:
                key = 95;
                break;
            case 2:
                key = 119;
                break;
            case 3:
                key = 100;
                break;
            default:
                key = 104;
                break;
            }
            data[i] = (char) (data[i] ^ key);
        }

        return new String(data).intern();
    }

    private static char[] toCharArray(String s) {
        char[] data = s.toCharArray();

        if (data.length < 2) {
            data[0] = (char) (data[0] ^ 104);
        }

        return data;
    }
}
