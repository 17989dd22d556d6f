/*
 * Receives package installer status broadcasts for the login activity. After checking the action
 * and isPieOrNewer, it reads the status and message extras. A pending user action launches the
 * confirm intent carried in the extras. Success sends MSG_INSTALL_COMPLETE with the message to the
 * activity's handler. Any other status logs an error and calls handleInstallFailed. The action and
 * extra names come from a table XOR-decoded when the class loads.
 */
package de.almenex.NasheTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

class InstallStatusReceiver extends BroadcastReceiver {

  /**
   * Index 0 is the action, 1 the message extra, 3 the confirm intent extra and 4 the status extra.
   * Indexes 2 and 5 are the log tag and the log text.
   */
  private static final String[] encodedStrings = new String[6];

  final LoginActivity activity;

  static {
    encodedStrings[0] = xorDecode(toDecodeChars(""));
    encodedStrings[1] = xorDecode(toDecodeChars(""));
    encodedStrings[2] = xorDecode(toDecodeChars(""));
    encodedStrings[3] = xorDecode(toDecodeChars(""));
    encodedStrings[4] = xorDecode(toDecodeChars(""));
    encodedStrings[5] = xorDecode(toDecodeChars(""));
  }
  InstallStatusReceiver(LoginActivity loginActivity) {
    super();
    this.activity = loginActivity;
  }
  /**
   * Same per-index XOR as DownloadCompleteReceiver uses, but with this class's own five key
   * values. The result is interned.
   */
  private static String xorDecode(char[] chArray) {
    char[] dataArr = chArray;
    int index = 0;
    int length = dataArr.length;
    while (length > index) {
      int mod = index % 5;
      int xorMask = mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 51 : 108 : 31 : 39 : 72;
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
      res[0] = (char) (res[0] ^ 51);
    }
    return res;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // altFlow is read once at the start, so a change made during this call does not alter the path
    // taken.
    boolean altFlow = ChannelsActivity.altFlow;
    if (!encodedStrings[0].equals(intent.getAction())) return;
    if (!LoginActivity.isPieOrNewer()) return;
    // A missing status extra counts as STATUS_FAILURE and so goes to the default branch.
    int status = intent.getIntExtra(encodedStrings[4], PackageInstaller.STATUS_FAILURE);
    String message = intent.getStringExtra(encodedStrings[1]);
    switch (status) {
      case PackageInstaller.STATUS_PENDING_USER_ACTION: {
        Intent confirmIntent = intent.getParcelableExtra(encodedStrings[3]);
        activity.startActivity(confirmIntent);
        // Without altFlow each case returns. With altFlow the switch falls through, so a pending
        // action also sends the success message and then runs the failure handling.
        if(!altFlow) return;
      }
      case PackageInstaller.STATUS_SUCCESS:
        LoginActivity.getMessageHandler(activity).sendMessage(LoginActivity.getMessageHandler(activity).obtainMessage(LoginActivity.MSG_INSTALL_COMPLETE, message));
        if(!altFlow) return;

      default:
        // Reached for every status other than pending and success, including STATUS_FAILURE.
        Log.e(encodedStrings[2], encodedStrings[5]);
        LoginActivity.handleInstallFailed(activity);
    }
  }
}
