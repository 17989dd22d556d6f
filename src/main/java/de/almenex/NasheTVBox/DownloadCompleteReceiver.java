/*
 * Receives a broadcast and, when LoginActivity.isPieOrNewer() is true and the action matches,
 * forwards the download id from the intent to the login activity's message handler as
 * MSG_DOWNLOAD_COMPLETE. The action and extra names are read from a static table filled by XOR
 * decoding when the class loads.
 */
package de.almenex.NasheTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {

  /**
   * Slot 1 holds the action that is compared with the intent's action; slot 0 holds the key of the
   * long id extra.
   */
  private static final String[] encodedStrings = new String[2];
  final LoginActivity activity;
  static {
    String[] encStrings = encodedStrings;
    encStrings[0] = xorDecode(toDecodeChars(""));
    encStrings[1] = xorDecode(toDecodeChars(""));
  }
  DownloadCompleteReceiver(LoginActivity loginActivity) {
    super();
    this.activity = loginActivity;
  }
  /**
   * Each char is XORed in place with a key value picked by its index mod 5, and the result is
   * interned, so every decode of the same input gives one shared String.
   */
  private static String xorDecode(char[] chArray) {
    char[] dataArr = chArray;
    int index = 0;
    int length = dataArr.length;
    while (length > index) {
      int mod = index % 5;
      int xorMask = mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 73 : 63 : 36 : 103 : 58;
      dataArr[index] = (char) ((int) (dataArr[index] ^ (char) xorMask));
      index++;
    }
    String ret = new String(dataArr);
    return ret.intern();
  }

  private static char[] toDecodeChars(String in) {
    char[] res = in.toCharArray();
    int len = res.length;
    if (len < 2) {
      res[0] = (char) (res[0] ^ 73);
    }
    return res;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // When isPieOrNewer is false the broadcast is ignored entirely.
    if (!LoginActivity.isPieOrNewer()) return;
    String action = intent.getAction();
    if (encodedStrings[1].equals(action)) {
      // A missing extra gives id 0. The id is boxed as a Long because the message carries it as
      // its Object payload.
      long downloadId = intent.getLongExtra(encodedStrings[0], 0);
      LoginActivity.getMessageHandler(activity).sendMessage(LoginActivity.getMessageHandler(activity).obtainMessage(LoginActivity.MSG_DOWNLOAD_COMPLETE, new Long(downloadId)));
    }
  }
}
