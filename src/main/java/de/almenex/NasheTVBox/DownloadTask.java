/*
 * Downloads the file at the first StreamInfo's URL with OkHttp on a background thread, saves it,
 * and starts an install activity for it. onPreExecute shows dialog 0, doInBackground publishes
 * percentage strings that onProgressUpdate feeds into downloadDialog, and onPostExecute dismisses
 * dialog 0. When the storage state equals strings[3], the file goes to a package-named folder on
 * external storage. Otherwise it goes to app-private storage through openFileOutput. Any
 * IOException thrown in the main try posts DownloadErrorToast to the UI thread.
 */
package de.almenex.NasheTVBox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<StreamInfo, String, Void> {

   /**
    * Five constant strings rebuilt at class load by xorKey and then decrypt, and used only by
    * index below.
    */
   private static final String[] strings = new String[] {
           decrypt(xorKey("")),
           decrypt(xorKey("")),
           decrypt(xorKey("")),
           decrypt(xorKey("")),
           decrypt(xorKey("")),
   };

   final LoginActivity loginActivity;

   public DownloadTask(LoginActivity loginActivity) {
      this.loginActivity = loginActivity;
   }

   /**
    * XORs in place with the key cycle 46, 94, 59, 72, 124. For example, position 7 uses 7 % 5 = 2,
    * so key 59.
    */
   private static String decrypt(char[] chars) {
      for(int i = 0, len = chars.length; i < len;i++)
      {
         final char ch = chars[i];
         final int key;
         switch(i % 5)
         {
            case 0: key = 46;
               break;
            case 1: key = 94;
               break;
            case 2: key = 59;
               break;
            case 3: key = 72;
               break;
            default: key = 124;
               break;
         }
         chars[i] = (char)(ch ^ key);
      }

      return new String(chars).intern();
   }

   /**
    * An array shorter than two characters has element 0 XORed with 124 before decrypt runs.
    */
   private static char[] xorKey(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2)
         chars[0] ^= 124;
      return chars;
   }

   @Override
   protected Void doInBackground(StreamInfo... streamInfo) {
      // Publishes 0 first, so the dialog starts empty before any byte arrives.
      this.publishProgress("0");

      try {
         Request request = new Request.Builder().url(streamInfo[0].getUrl())
            .build();
         OkHttpClient client = new OkHttpClient();
         Response response = client.newCall(request)
            .execute();
         // OkHttp reports -1 when the length is unknown, and the copy loop then skips progress
         // updates because it checks fileLength > 0.
         long fileLength = response.body()
            .contentLength();
         InputStream input = response.body()
            .byteStream();
         BufferedInputStream bufferedInput = new BufferedInputStream(input);
         String state = Environment.getExternalStorageState();

         if (strings[3].equals(state)) {
            String localFilePath = Environment.getExternalStorageDirectory()
               .getPath() + String.format(strings[2], loginActivity.getPackageName());
            File downloadDir = new File(localFilePath);

            try {
               // Deletes the whole download folder and recreates it, so each run starts from an
               // empty folder.
               FileHelper.deleteRecursive(downloadDir);
               if (!downloadDir.exists()) {
                  downloadDir.mkdirs();
               }
            } catch (ActivityNotFoundException e2) {
               throw e2;
            }

            try {
               // On Pie or newer the raw stream goes to installPackage, and unless the flag is set
               // the task ends here without writing the file.
               if (LoginActivity.isPieOrNewer()) {
                  loginActivity.installPackage(loginActivity, input, streamInfo[0].getLabel());
                  if (!ChannelsActivity.controlFlag) {
                     return null;
                  }
               }
            } catch (ActivityNotFoundException e2) {
               throw e2;
            }

            File f;

            FileOutputStream outputStream;
            int count;
            long total = 0;
            byte[] data = new byte[1024];
            f = new File(downloadDir, streamInfo[0].getName());
            outputStream = new FileOutputStream(f);

            // Copies 1024-byte chunks until read returns -1, then flushes and closes both streams.
            // Progress is total * 100 / fileLength in long arithmetic; for example, 512000 of
            // 2048000 bytes gives 25.
            while (true) {
               count = bufferedInput.read(data);
               if (count != -1) {
                  total += count;

                  try {
                     if (fileLength > 0) {
                        this.publishProgress((int) (total * 100 / fileLength) + "");
                     }
                     outputStream.write(data, 0, count);
                  } catch (ActivityNotFoundException e2) {
                     throw e2;
                  }

                  if (ChannelsActivity.controlFlag) {
                     break;
                  }
                  continue;
               }

               outputStream.flush();
               outputStream.close();
               bufferedInput.close();
               break;
            }

            // setDataAndType below replaces this package URI with the file URI and sets MIME type
            // strings[4], so only the action strings[1] survives from this constructor.
            Uri packageURI = Uri.parse(strings[0] + streamInfo[0].getLabel());
            Intent promptInstall = new Intent(strings[1], packageURI);
            promptInstall.setDataAndType(Uri.fromFile(new File(f.getAbsolutePath())), strings[4]);
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no activity handles the intent, the exception is swallowed and the downloaded
            // file stays in place.
            try {
               loginActivity.startActivity(promptInstall);
            } catch (ActivityNotFoundException e2) {
            }
         } else {
            // Removes any earlier copy with the same name before writing a new one.
            File f = new File(loginActivity.getFilesDir(), streamInfo[0].getName());
            if (f != null) {
               try {
                  f.delete();
               } catch (ActivityNotFoundException e2) {
                  throw e2;
               }
            }

            try {
               if (LoginActivity.isPieOrNewer()) {
                  loginActivity.installPackage(loginActivity, input, streamInfo[0].getLabel());
                  if (!ChannelsActivity.controlFlag) {
                     return null;
                  }
               }
            } catch (ActivityNotFoundException e2) {
               throw e2;
            }

            // from Android 7 the installer reads a private file through FileProvider; before, only a file URI
            boolean privateFile = AppSettings2.getSdkVersion() >= 24;
            FileOutputStream outputStream = null;
            try {
               // openFileOutput writes into getFilesDir(), the same directory as f, so f names the
               // file written here.
               outputStream = loginActivity.getBaseContext()
                  .openFileOutput(streamInfo[0].getName(), privateFile ? Context.MODE_PRIVATE
                                                                         : Context.MODE_WORLD_READABLE);
            } catch (FileNotFoundException e1) {
               e1.printStackTrace();
            }

            byte[] data = new byte[1024];
            int count;

            // This loop publishes no progress, so the dialog stays at 0 until the task finishes.
            while (true) {
               count = bufferedInput.read(data);
               if (count != -1) {
                  try {
                     outputStream.write(data, 0, count);
                  } catch (ActivityNotFoundException e2) {
                     throw e2;
                  }

                  if (!ChannelsActivity.controlFlag) {
                     continue;
                  }
               } else {
                  outputStream.flush();
                  outputStream.close();
                  bufferedInput.close();
               }
               break;
            }

            Uri packageURI = Uri.parse(strings[0] + streamInfo[0].getLabel());
            Intent promptInstall = new Intent(strings[1], packageURI);
            // On API 24 and later the file is exposed through FileProvider with authority package
            // name plus ".files", which has to match a provider declared for the app. Older
            // releases get a plain file URI.
            promptInstall.setDataAndType(privateFile ? FileProvider.getUriForFile(loginActivity,
                  loginActivity.getPackageName() + ".files", f) : Uri.fromFile(f), strings[4]);
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
               loginActivity.startActivity(promptInstall);
            } catch (ActivityNotFoundException e2) {
            }
         }
      } catch (IOException e2) {
         try {
            // Toasts have to be shown from the main thread, and doInBackground runs off it.
            loginActivity.runOnUiThread(new DownloadErrorToast(this));
         } catch (ActivityNotFoundException e3) {
            throw e3;
         }
      }

      return null;
   }

   @Override
   protected void onPostExecute(Void result) {
      // Runs on the UI thread after any normal return from doInBackground, including early returns
      // and the error path.
      loginActivity.dismissDialog(0);
      super.onPostExecute(result);
   }

   @Override
   protected void onProgressUpdate(String... values) {
      // Every value comes from doInBackground as "0" or a percentage number, so parseInt receives
      // digits only.
      loginActivity.downloadDialog.setProgress(Integer.parseInt(values[0]));
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Shown on the UI thread before doInBackground starts; id 0 pairs with dismissDialog(0) in
      // onPostExecute.
      loginActivity.showDialog(0);
   }

}
