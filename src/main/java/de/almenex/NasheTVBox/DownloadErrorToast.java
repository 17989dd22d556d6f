/*
 * Runnable that shows a long toast with the download_error string, using the DownloadTask's
 * LoginActivity as context. DownloadTask posts it to the UI thread when an I/O error occurs.
 */
package de.almenex.NasheTVBox;

import android.widget.Toast;

class DownloadErrorToast implements Runnable {

   final DownloadTask downloadTask;

   DownloadErrorToast(DownloadTask downloadTask) {
      this.downloadTask = downloadTask;
   }

   @Override
   public void run() {
      Toast.makeText(
         downloadTask.loginActivity,
         downloadTask.loginActivity.getResources().getString(R.string.download_error),
         Toast.LENGTH_LONG
      ).show();
   }

}
