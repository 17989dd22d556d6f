/*
 * Drives the login screen. On creation it applies the text-size theme, fills the form from saved
 * preferences and shows a connecting status. After 400 ms it either runs an update check or asks a
 * server, keyed by the device MAC address, for login data. A JSON reply carrying a login, password
 * and server URL starts a silent login through the shared AppServices controller, whose results
 * come back through onRequestCompleted and onRequestFailed and can lead to ChannelsActivity.
 * Helper classes such as timer tasks, receivers and callbacks reach private members through the
 * static bridge methods. On Android P and newer it can also download and install packages, with
 * receivers registered in onResume and removed in onPause or after a failed install.
 */
package de.almenex.NasheTVBox;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.ChannelRepository;
import de.almenex.NasheTVBox.service.ServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class LoginActivity extends BaseActivity implements ServiceListener {

  /**
   * Shared service controller, taken from AppServices.getInstance() in onCreate and again on each
   * OK click. Every login, listener registration and result check goes through it.
   */
  private de.almenex.NasheTVBox.service.ServiceController loginService;
  /**
   * Created in onCreateDialog for dialog id 0; it stays null until that dialog has been requested.
   */
  public ProgressDialog downloadDialog;

  public static final int RESULT_OK_CODE = 0;
  /**
   * Message codes understood by messageHandler; enqueueDownload posts MSG_DOWNLOAD_TIMEOUT, and
   * onInstallFailed clears it.
   */
  public static final int MSG_DOWNLOAD_COMPLETE = 1;
  public static final int MSG_DOWNLOAD_TIMEOUT = 2;
  public static final int MSG_INSTALL_COMPLETE = 3;
  /**
   * 120000 ms is two minutes between enqueuing a download and its timeout message.
   */
  private static final int DOWNLOAD_TIMEOUT_MS = 120000;


  /**
   * This and the other package-level static methods below are bridges. They let helper classes
   * call private methods or read private fields of a given LoginActivity.
   */
  static void invokePeriodicCheck(LoginActivity loginActivity) {
    loginActivity.periodicCheck();
  }

  /**
   * Filled once by the static initializer. Entries serve as preference keys ([1] login, [2]
   * save-credentials flag, [3] password), and the same [1] and [3] are also JSON keys in
   * handleLoginResponse. Other entries are intent actions and extras, a system service name and
   * toast texts.
   */
  private static final String[] lookupStrings = new String[23];
  /**
   * Read with getMacAddress(true) in onCreate and shown in macTextView. requestServerInfo sends
   * getMacAddress(false) instead.
   */
  private String macAddress;
  private TextView macTextView;
  private TextView macTextView1;
  static {
    // Runs once at class load, before any instance exists. The blank final installAction must be
    // assigned here, and every lookup entry is decoded before the first onCreate uses it.
    installAction = decodeString(toCharArray(""));
    String[] lookups = lookupStrings;
    lookups[0] = decodeString(toCharArray(""));
    lookups[1] = decodeString(toCharArray(""));
    lookups[2] = decodeString(toCharArray(""));
    lookups[3] = decodeString(toCharArray(""));
    lookups[4] = decodeString(toCharArray(""));
    lookups[5] = decodeString(toCharArray(""));
    lookups[6] = decodeString(toCharArray(""));
    lookups[7] = decodeString(toCharArray(""));
    lookups[8] = decodeString(toCharArray(""));
    lookups[9] = decodeString(toCharArray(""));
    lookups[10] = decodeString(toCharArray(""));
    lookups[11] = decodeString(toCharArray(""));
    lookups[12] = decodeString(toCharArray(""));
    lookups[13] = decodeString(toCharArray(""));
    lookups[14] = decodeString(toCharArray(""));
    lookups[15] = decodeString(toCharArray(""));
    lookups[16] = decodeString(toCharArray(""));
    lookups[17] = decodeString(toCharArray(""));
    lookups[18] = decodeString(toCharArray(""));
    lookups[19] = decodeString(toCharArray(""));
    lookups[20] = decodeString(toCharArray(""));
    lookups[21] = decodeString(toCharArray(""));
    lookups[22] = decodeString(toCharArray(""));
  }

  /**
   * Stays null below Android P; only then is it fetched in onCreate.
   */
  private DownloadManager downloadManager;

  /**
   * Builds the callback PackageInstaller fires when a session finishes, as a broadcast with
   * installAction. Using the session id as request code gives each session its own PendingIntent
   * rather than reusing one.
   */
  private IntentSender createInstallSender(Context context, int requestCode) {
    Intent intent = new Intent(installAction);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
    return pendingIntent.getIntentSender();
  }


  /**
   * Returns -1 (boxed) below Android P without enqueuing anything. On P and newer it enqueues the
   * URL and posts MSG_DOWNLOAD_TIMEOUT, with the download id as the message object, to arrive 120
   * s later unless removed first.
   */
  public static Long enqueueDownload(DownloadManager downloadManager, Handler handler, String url) {
    long downloadId = -1;
    if (isPieOrNewer()) {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
      downloadId = downloadManager.enqueue(request);
      handler.sendMessageDelayed(handler.obtainMessage(MSG_DOWNLOAD_TIMEOUT, downloadId), DOWNLOAD_TIMEOUT_MS);
    }
    return downloadId;
  }

  static void handleInstallFailed(LoginActivity loginActivity) {
    loginActivity.onInstallFailed();
  }

  static void onLoginResponse(LoginActivity loginActivity, String response) {
    loginActivity.handleLoginResponse(response);
  }

  static void invokeLogin(LoginActivity loginActivity, String login, String password, boolean silent) {
    loginActivity.login(login, password, silent);
  }

  static void invokeShowStatus(LoginActivity loginActivity, String status, boolean delayed) {
    loginActivity.showStatus(status, delayed);
  }

  static void invokeSetSilentInputVisible(LoginActivity loginActivity, boolean visible) {
    loginActivity.setSilentInputVisible(visible);
  }

  static void startServerRequest(LoginActivity loginActivity) {
    loginActivity.requestServerInfo();
  }

  static void invokeSetInputVisible(LoginActivity loginActivity, boolean visible) {
    loginActivity.setInputVisible(visible);
  }

  static void invokeScheduleSubscriptionCheck(LoginActivity loginActivity) {
    loginActivity.scheduleSubscriptionCheck();
  }

  /**
   * Returns the value it stored, so a caller can set the flag inside an expression.
   */
  static boolean setInitialized(LoginActivity loginActivity, boolean initialized) {
    loginActivity.initialized = initialized;
    return initialized;
  }

  static TextView getMacTextView1(LoginActivity loginActivity) {
    return loginActivity.macTextView1;
  }

  static TextView getConnectionInfoView(LoginActivity loginActivity) {
    return loginActivity.connectionInfoView;
  }

  static void invokeHideConnectionInfo(LoginActivity loginActivity) {
    loginActivity.hideConnectionInfo();
  }

  static String getMacAddress(LoginActivity loginActivity) {
    return loginActivity.macAddress;
  }

  static Handler getMessageHandler(LoginActivity loginActivity) {
    return loginActivity.messageHandler;
  }

  static void invokeShowConnecting(LoginActivity loginActivity) {
    loginActivity.showConnecting();
  }

  static DownloadManager getDownloadManager(LoginActivity loginActivity) {
    return loginActivity.downloadManager;
  }

  /**
   * Receiver for download-completion broadcasts; registered in onResume and removed in onPause or
   * onInstallFailed.
   */
  private BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);

  /**
   * Reports a failed install, then on P and newer tears down the download and install machinery.
   * The receiversRegistered flag keeps the receivers from being unregistered twice, since a second
   * unregisterReceiver on the same receiver throws IllegalArgumentException. Removing
   * MSG_DOWNLOAD_TIMEOUT stops a late timeout from firing after the failure.
   */
  private void onInstallFailed() {
    AppSettings2.showTextToast(this,getResources().getString( R.string.install_failed), Toast.LENGTH_LONG);
    if (isPieOrNewer()) {
      if (receiversRegistered) {
        receiversRegistered = false;
        unregisterReceiver(installStatusReceiver);
        unregisterReceiver(downloadCompleteReceiver);
      }
      messageHandler.removeMessages(MSG_DOWNLOAD_TIMEOUT);
    }
  }

  /**
   * Built during field initialization on the main thread, so its messages are handled on the main
   * looper.
   */
  private Handler messageHandler = new DownloadMessageHandler(this);
  /**
   * Set true at the end of view setup in onCreate; helper classes read it through isInitialized
   * and can change it through setInitialized.
   */
  private boolean initialized;
  /**
   * True only between a registration in onResume and the next unregistration, which keeps register
   * and unregister calls paired.
   */
  private boolean receiversRegistered;

  /**
   * Saves the checkbox state under lookupStrings[2]. onCreate and createCloseFilter read it back
   * with a default of true. commit writes synchronously before returning.
   */
  public void OnClickCheckbox(View paramView) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    edit.putBoolean(lookupStrings[2], ((CheckBox)findViewById(R.id.checkBox1)).isChecked());
    edit.commit();
  }

  /**
   * Refetches the controller before logging in with whatever is currently typed in the two fields.
   */
  public void OnLogin(View view) {
    this.loginService = AppServices.getInstance();
    loginWithFields();
  }

  /**
   * Fetches a URL with the device id as user agent and parses the body as XML. It returns null for
   * a null or empty URL, a malformed URI, a protocol or I/O error, or a parse failure.
   */
  public Document downloadDocument(String url) {
    Document result = null;
    if (url != null && !"".equals(url)) {
      // java.net.URI rejects raw spaces with URISyntaxException, so spaces are replaced before the
      // URI is built.
      url = url.replace(" ", lookupStrings[14]);
      boolean error = false;

      DefaultHttpClient httpClient = new DefaultHttpClient();
      HttpGet httpGet = null;
      try {
        httpGet = new HttpGet();
      } catch (IllegalArgumentException ex) {
        ex.printStackTrace();
      }
      if (httpGet != null) {
        try {
          httpGet.setURI(new URI(url));
        } catch (URISyntaxException e) {
          e.printStackTrace();
          error = true;
        }
        // A malformed URI ends the method here with a null result.
        if (error) {
          String errorMessage = lookupStrings[13];
          return result;
        }
        HttpProtocolParams.setUserAgent(httpClient.getParams(), AppSettings2.getDeviceId());

        HttpResponse httpResponse = null;
        HttpEntity httpEntity = null;
        try {
          httpResponse = httpClient.execute(httpGet);
          httpEntity = httpResponse.getEntity();
        } catch (ClientProtocolException e1) {
          e1.printStackTrace();
          error = true;
        } catch (IOException e1) {
          e1.printStackTrace();
          error = true;
        }
        // A failed request ends the method here; result is still null.
        if (error) {
          return result;
        }
        if (httpEntity != null) {
          InputStream inputStream = null;
          try {
            inputStream = httpEntity.getContent();
          } catch (IllegalStateException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
          DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
          // Entity references in the downloaded document are not expanded.
          documentBuilderFactory.setExpandEntityReferences(false);
          DocumentBuilder documentBuilder = null;
          try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
          } catch (ParserConfigurationException e) {
            e.printStackTrace();
          } catch (FactoryConfigurationError e) {
            e.printStackTrace();
          }
          // Parsing happens only when both the builder and the stream were obtained; otherwise
          // result stays null.
          if (documentBuilder != null && inputStream != null) {
            try {
              result = documentBuilder.parse(inputStream);
            } catch (SAXException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      // Releases the connections held by this per-call client.
      httpClient.getConnectionManager().shutdown();
    } else {
      String errorMessage = lookupStrings[15];
    }
    return result;
  }

  /**
   * A manual login (silent false) first stores the credentials. A silent one marks AppSettings2
   * ready instead; a manual one also does so when ChannelsActivity.altFlow is true. With no
   * network it only shows a toast and stops.
   */
  private void login(String login, String password, boolean silent) {
    boolean altFlow = ChannelsActivity.altFlow;
    if (!silent) {
      saveCredentials(login, password);
      if (altFlow) {
        AppSettings2.setReady(true);
      }
    } else {
      AppSettings2.setReady(true);
    }
    // Rebinds this activity as the listener before any request, so the results reach
    // onRequestCompleted and onRequestFailed.
    registerServiceCallbacks();
    if (!AppSettings2.isNetworkConnected(this)) {
      Toast.makeText(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
      return;
    }
    // With both values present it starts a LooperThread and loads the controller: the password
    // goes in as the session id and the silent flag as the enabled state. When altFlow is false it
    // returns here; otherwise the error toast below also shows.
    if (!login.isEmpty() && !password.isEmpty()) {
      (new Thread(new LooperThread(this))).start();
      this.loginService.setUserName(login);
      this.loginService.setSessionId(password);
      this.loginService.setEnabled(silent);
      if (!altFlow) {
        return;
      }
    }
    // The toast names the first missing field. For example, login "" gives the login label; login
    // "abc" with password "" gives the password label.
    Toast.makeText(this, String.format(getResources().getString(R.string.login_error), new Object[]{login.length() == 0 ? getResources().getString(R.string.login) : getResources().getString(R.string.password)}), Toast.LENGTH_LONG).show();
  }

  /**
   * Stores trimmed credentials under the same keys onCreate and createCloseFilter read; commit is
   * synchronous.
   */
  private void saveCredentials(String login, String password) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    edit.putString(lookupStrings[1], login);
    edit.putString(lookupStrings[3], password);
    edit.commit();
  }

  /**
   * First match wins when ChannelsActivity.altFlow is false: a data error, then a status shown
   * when the response is ready, else the response's own error toast. With altFlow true, each later
   * branch runs as well.
   */
  @Override
  public void onRequestFailed(ServiceResponse response) {
    boolean altFlow = ChannelsActivity.altFlow;
    String status = response.getErrorMessage();
    // A reference comparison: decodeString interns its results, so this matches when the message
    // is that same interned string.
    if (status == lookupStrings[9]) {
      showDataError();
      if (!altFlow) {
        return;
      }
    }
    if (response.isReady()) {
      showStatus(status, true);
      if (!altFlow) {
        return;
      }
    }
    response.showErrorToast(this);
  }

  /**
   * With altFlow false, true shows the input layout and false hides it; with altFlow true it
   * always ends hidden. A missing layout leaves everything unchanged.
   */
  private void setInputVisible(boolean visible) {
    if (this.inputLayout != null) {
      if (visible) {
        this.inputLayout.setVisibility(View.VISIBLE);
        if (!ChannelsActivity.altFlow) {
          return;
        }
      }
      this.inputLayout.setVisibility(View.GONE);
    }
  }

  /**
   * On P and newer it streams the package into a new full-install session for the given package
   * name and commits it. The outcome arrives later as a broadcast built by createInstallSender. It
   * returns false below P, and IOException from the stream or session reaches the caller.
   */
  public boolean installPackage(Context context, InputStream inputStream, String packageName)
      throws IOException {
    boolean success = false;
    boolean altFlow = ChannelsActivity.altFlow;
    if (isPieOrNewer()) {
      PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
      PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
          PackageInstaller.SessionParams.MODE_FULL_INSTALL);

      params.setAppPackageName(packageName);

      int sessionId = packageInstaller.createSession(params);
      PackageInstaller.Session session = packageInstaller.openSession(sessionId);

      // A length of -1 tells the session the total size is not known in advance.
      OutputStream out = session.openWrite(lookupStrings[12], 0, -1);
      // Copies in 16 KiB (0x4000 byte) chunks until read returns -1.
      byte[] buffer = new byte[0x4000];
      do {
        int bytesRead = inputStream.read(buffer);
        if (bytesRead == -1) {
          break;
        }
        out.write(buffer, 0, bytesRead);
        if (altFlow) {
          return true;
        }
      } while (!altFlow);
      // fsync makes the written bytes durable in the session before it is committed.
      session.fsync(out);
      inputStream.close();
      out.close();

      session.commit(createInstallSender(context, sessionId));
      success = true;
    }
    return success;
  }

  /**
   * Always returns false, so the auto-login branches in onCreate and requestServerInfo are not
   * taken and startup goes through the timer path.
   */
  private boolean shouldAutoLogin() {
    return false;
  }

  /**
   * Logs in only when saved login and password are both non-empty after trimming and the save flag
   * (default true) is set. The login itself reads the text fields, which onCreate fills from the
   * same preferences.
   */
  public void createCloseFilter() {

    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    String login = AppSettings2.trimSpaces(defaultSharedPreferences.getString(lookupStrings[1], ""));
    String password = AppSettings2.trimSpaces(defaultSharedPreferences.getString(lookupStrings[3], ""));
    boolean saveCredentials = defaultSharedPreferences.getBoolean(lookupStrings[2], true);
    if (login.length() > 0 && password.length() > 0 && saveCredentials) {
      loginWithFields();
    }
  }

  /**
   * The new Handler binds to the calling thread's looper; UpdateCheckThread gets it to post back
   * to that thread.
   */
  private void startUpdateCheck() {
    showStatus(this.getResources().getString(R.string.check_update), false);
    Handler handler = new Handler();
    new UpdateCheckThread(this, handler).start();
  }

  /**
   * A null response gives an internal-error toast, and responses that are not a ChannelRepository
   * are ignored. The repository's load state, mapped through RequestTypeOrdinalMap, selects a
   * step. When ChannelsActivity.altFlow is true each case falls through into the next.
   */
  @Override
  public void onRequestCompleted(ServiceResponse response) {
    boolean altFlow = ChannelsActivity.altFlow;
    if (response == null) {
      Toast.makeText(this, getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
    } else if (response instanceof ChannelRepository) {
      ChannelRepository channelRepository = (ChannelRepository)response;
      switch (RequestTypeOrdinalMap.ordinalMap[channelRepository.getLoadState().ordinal()]) {
        case 1:
          // Failure means a disconnected controller or a non-empty error code. An empty error
          // message is replaced by the generic login-failed text.
          if (!(this.loginService.isConnected() && channelRepository.getErrorCode().equals(""))) {
            String message = channelRepository.getErrorMessage();
            if (message.equals("")) {
              message = this.getResources().getString(R.string.login_failed);
            }
            if (message == lookupStrings[9]) {
              this.showDataError();
              if (altFlow) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            if (!altFlow) {
              return;
            }
          }
          // After a successful step 1 the controller's visibility follows response.isReady().
          this.loginService.setVisible(response.isReady());
          if (!altFlow) {
            return;
          }

        case 2: {
          // If the server's current language already equals the saved one, favorites are requested
          // at once. Otherwise the language is sent first; the null checks cover settings that
          // have not loaded yet.
          String language = AppSettings2.getLocaleCodeFor(this, AppSettings2.getSavedLanguageCode(this));
          if (AppServices.getInstance().getSettings() != null &&
              AppServices.getInstance().getSettings().getSettings() != null) {
            String currentLanguage = AppServices.getInstance().getSettings().getSettings().getLanguage();
            if (currentLanguage != null && currentLanguage.equals(language)) {
              AppServices.getInstance().requestFavoritesGet();
              return;
            }
          }

          AppServices.getInstance().setLanguage(language);
          if (!altFlow) {
            return;
          }
        }

        case 3: {
          // Same failure test as step 1 but on the AppServices instance; on success favorites are
          // requested.
          if (!(AppServices.getInstance().isConnected() && channelRepository.getErrorCode().equals(""))) {
            String message = channelRepository.getErrorMessage();
            if (message.equals("")) {
              message = this.getResources().getString(R.string.login_failed);
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            if (!altFlow) {
              return;
            }
          }
          AppServices.getInstance().requestFavoritesGet();
          if (!altFlow) {
            return;
          }
        }

        case 4: {
          // Final step: opens the channel list.
          startActivity(new Intent(this, ChannelsActivity.class));
          return;
        }

        default:
          return;
      }
    }
  }

  /**
   * Hides the connection-info text and also clears it, so stale text cannot reappear when it is
   * shown again.
   */
  private void hideConnectionInfo() {
    if (this.connectionInfoView != null) {
      this.connectionInfoView.setVisibility(View.GONE);
      this.connectionInfoView.setText("");
    }
  }

  /**
   * Reads both fields, trims them and runs a manual (non-silent) login, which also saves them.
   */
  private void loginWithFields() {
    String login = AppSettings2.trimSpaces(String.valueOf(((TextView)findViewById(R.id.editText1)).getText()));
    String password = AppSettings2.trimSpaces(String.valueOf(((TextView)findViewById(R.id.editText2)).getText()));
    login(login, password, false);
  }

  /**
   * Loads the server URL and the display labels into AppSettings2 before the controller is fetched
   * in onCreate.
   */
  private void initOptions() {
    AppSettings2.loadServerUrl(this);
    AppSettings2.loadFavoritesLabel(this);
    AppSettings2.loadVodLastItemsLabel(this);
    AppSettings2.loadLastSearchItemsLabel(this);
    AppSettings2.loadEpgEmptyLabel(this);
    AppSettings2.loadLastSearchLabel(this);
    AppSettings2.loadVodLabel(this);
    AppSettings2.loadBackToTvLabel(this);
    AppSettings2.loadFavProgramsLabel(this);
    AppSettings2.loadVodSearchLabels(this);
    AppSettings2.loadRecentProgramsLabel(this);
    AppSettings2.loadNewFilmsLabel(this);
    AppSettings2.loadVodFavoritesLabel(this);
    AppSettings2.loadAllFilmsLabel(this);
    AppSettings2.loadRadioChannelsLabel(this);
    AppSettings2.loadVodGroupsLabel(this);
  }

  private BroadcastReceiver installStatusReceiver = new InstallStatusReceiver(this);
  private LinearLayout inputLayout;
  private FrameLayout silentInputLayout;
  private TextView connectionInfoView;
  private Spinner languageSpinner;
  private Handler uiHandler;

  /**
   * Shown immediately, unlike showDataError's message, which is delayed.
   */
  private void showConnecting() {
    showStatus(this.getResources().getString(R.string.begin_connection), false);
  }

  /**
   * The error text appears after showStatus's 700 ms delay, and LoginTimerTask runs after 2000 ms
   * on a separate Timer thread.
   */
  private void showDataError() {
    showStatus(this.getResources().getString(R.string.get_data_from_server_error), true);
    new Timer().schedule(new LoginTimerTask(this), 2000);
  }

  private void periodicCheck() {
    // Look for an update at most once every two hours.
    if (AppSettings2.getUpdateCheckTime(this) + 7200000L < System.currentTimeMillis()) {
      // Saving the time before starting keeps a second check from starting within the window.
      // Example: last check at T and now T+7200001 ms, so the update check runs; at T+7199999 it
      // goes straight to requestServerInfo. With altFlow true both run.
      AppSettings2.saveUpdateCheckTime(System.currentTimeMillis(), this);
      startUpdateCheck();
      if (!ChannelsActivity.altFlow) {
        return;
      }
    }
    requestServerInfo();
  }

  /**
   * Same two-hour gate as periodicCheck, but it falls back to the saved-credentials login instead
   * of the server request.
   */
  private void checkAutoLogin() {
    if (AppSettings2.getUpdateCheckTime(this) + 7200000L < System.currentTimeMillis()) {
      AppSettings2.saveUpdateCheckTime(System.currentTimeMillis(), this);
      startUpdateCheck();
      if (!ChannelsActivity.altFlow) {
        return;
      }
    }
    createCloseFilter();
  }

  /**
   * Asks the server for login data with an asynchronous OkHttp call. The base URL comes from
   * lookupStrings[10] through AppSettings2.decryptString, and the MAC address is added as a query
   * parameter named by lookupStrings[11]. OkHttp runs LoginCallback on its own thread, which
   * passes the body on to handleLoginResponse.
   */
  private void requestServerInfo() {
    if (shouldAutoLogin()) {
      createCloseFilter();
      if (!ChannelsActivity.altFlow) {
        return;
      }
    }
    OkHttpClient httpClient = new OkHttpClient();
    HttpUrl.Builder url = HttpUrl.parse(AppSettings2.decryptString(lookupStrings[10])).newBuilder();
    url.addQueryParameter(lookupStrings[11], AppSettings2.getMacAddress(false));
    String httpUrl = url.build().toString();
    httpClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new LoginCallback(this));
  }

  /**
   * Kills the whole app process, not just this activity.
   */
  private void exitProcess() {
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * Reads the server URL, login, password, app name and network address from the JSON reply; a
   * missing or unreadable key leaves that value empty. Server URL, app name and network address
   * are stored even when empty. Invalid JSON stores nothing.
   */
  private void handleLoginResponse(String response) {
    String serverUrl = "";
    String login = "";
    String password = "";
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(response);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (jsonObject != null) {
      if (jsonObject.has(lookupStrings[7])) {
        try {
          serverUrl = jsonObject.getString(lookupStrings[7]);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      AppSettings2.setServerUrl(serverUrl);
      if (jsonObject.has(lookupStrings[1])) {
        try {
          login = jsonObject.getString(lookupStrings[1]);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (jsonObject.has(lookupStrings[3])) {
        try {
          password = jsonObject.getString(lookupStrings[3]);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      String appName = "";
      if (jsonObject.has(lookupStrings[8])) {
        try {
          appName = jsonObject.getString(lookupStrings[8]);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      AppSettings2.setAppName(appName);
      String networkAddress = "";
      if (jsonObject.has(lookupStrings[6])) {
        try {
          networkAddress = jsonObject.getString(lookupStrings[6]);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      AppSettings2.setNetworkAddress(networkAddress);
    }
    // All three values present starts the UI setup and, 800 ms later on a Timer thread, the silent
    // login. Anything else, including invalid JSON, goes to the subscription check.
    if (!login.isEmpty() && !password.isEmpty() && !serverUrl.isEmpty()) {
      runOnUiThread(new LoginInitRunnable(this));
      new Timer().schedule(new LoginTimeoutTask(this, login, password), 800);
      if (!ChannelsActivity.altFlow) {
        return;
      }
    }
    scheduleSubscriptionCheck();
  }

  /**
   * Posts LoginRunnable to the main thread, since handleLoginResponse is reached from a network
   * callback thread.
   */
  private void scheduleSubscriptionCheck() {
    runOnUiThread(new LoginRunnable(this));
  }

  static boolean isInitialized(LoginActivity loginActivity) {
    return loginActivity.initialized;
  }

  /**
   * Maps text-size levels 1 to 9 onto Theme_Factor1 to Theme_Factor9 when altFlow is false, and
   * any other level onto Theme_Factor4. The dialog is built on a context wrapped in that theme.
   */
  private void showSubscriptionEndDialog() {
    int themeStyle;
    boolean altFlow = ChannelsActivity.altFlow;
    switch (AppSettings2.getTextSizeLevel(getApplicationContext())) {
      case 1:
        themeStyle = R.style.Theme_Factor1;
        if(!altFlow) break;
      case 2:
        themeStyle = R.style.Theme_Factor2;
        if(!altFlow) break;
      case 3:
        themeStyle = R.style.Theme_Factor3;
        if(!altFlow) break;
      case 4:
        if(!altFlow) {
          themeStyle = R.style.Theme_Factor4;
          break;
        }
      case 5:
        themeStyle = R.style.Theme_Factor5;
        if(!altFlow) break;
      case 6:
        themeStyle = R.style.Theme_Factor6;
        if(!altFlow) break;
      case 7:
        themeStyle = R.style.Theme_Factor7;
        if(!altFlow) break;
      case 8:
        themeStyle = R.style.Theme_Factor8;
        if(!altFlow) break;
      case 9:
        themeStyle = R.style.Theme_Factor9;
        break;
      default:
        themeStyle = R.style.Theme_Factor4;
        break;
    }

    Context contextThemeWrapper = new ContextThemeWrapper(this, themeStyle);
    Dialog dialog = new LoginDialog(this, contextThemeWrapper, R.string.subscription_end).create();
    dialog.show();
  }

  /**
   * Compares the reported SDK level with Build.VERSION_CODES.P (API 28); every install and
   * download path checks this first.
   */
  public static boolean isPieOrNewer() {
    return AppSettings2.getSdkVersion() >= Build.VERSION_CODES.P;
  }

  /**
   * Restores a string in place by XOR-ing each character with a key picked by its index modulo 5,
   * so the key repeats every five characters.
   */
  private static String decodeString(char[] chArray) {
    char[] cArr = chArray;
    int i = 0;
    int n = cArr.length;
    while (n > i) {
      int j = i % 5;
      char c;
      if (j == 0) {
        c = 110;
      } else if (j != 1) {
        c = (char) (j != 2 ? j != 3 ? 118 : 62 : 75);
      } else {
        c = 29;
      }
      cArr[i] = (char) ((int) (cArr[i] ^ c));
      i++;
    }
    String ret = new String(cArr);
    // Interning makes equal results share one instance, which the == comparisons with
    // lookupStrings[9] depend on.
    return ret.intern();
  }

  /**
   * Only arrays shorter than two characters are changed, and then only at index 0.
   */
  private static char[] toCharArray(String in) {
    char[] res = in.toCharArray();
    int len = res.length;
    if (len < 2) {
      res[0] = (char) (res[0] ^ 118);
    }
    return res;
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The theme must be set before super.onCreate and setContentView, so views are inflated with
    // the chosen text size. With altFlow false, level n selects Theme_Factorn and others get
    // Theme_Factor4.
    boolean altFlow = ChannelsActivity.altFlow;
    switch (AppSettings2.getTextSizeLevel(getApplicationContext())) {
      case 1:
        setTheme(R.style.Theme_Factor1);
        if(!altFlow) break;
      case 2:
        setTheme(R.style.Theme_Factor2);
        if(!altFlow) break;
      case 3:
        setTheme(R.style.Theme_Factor3);
        if(!altFlow) break;
      case 4:
        setTheme(R.style.Theme_Factor4);
        if(!altFlow) break;
      case 5:
        setTheme(R.style.Theme_Factor5);
        if(!altFlow) break;
      case 6:
        setTheme(R.style.Theme_Factor6);
        if(!altFlow) break;
      case 7:
        setTheme(R.style.Theme_Factor7);
        if(!altFlow) break;
      case 8:
        setTheme(R.style.Theme_Factor8);
        if(!altFlow) break;
      case 9:
        setTheme(R.style.Theme_Factor9);
        if(!altFlow) break;
      default:
        setTheme(R.style.Theme_Factor4);
    }

    startReceiver();
    if (AppSettings2.hasLeanbackFeature(this)) {
      // requestWindowFeature must run before setContentView; the flags below make the window
      // fullscreen.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    AppSettings2.applyCurrentLocale(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_layout);
    initOptions();
    // The controller is fetched only after initOptions has loaded the server URL and labels.
    this.loginService = AppServices.getInstance();
    this.inputLayout = findViewById(R.id.inputLayout);
    this.silentInputLayout = findViewById(R.id.silentInputLayout);
    this.connectionInfoView = findViewById(R.id.connection_info);
    this.macLayout = findViewById(R.id.mac_layout);
    this.macTextView = findViewById(R.id.mac);
    this.macTextView1 = findViewById(R.id.mac1);
    if (this.shouldAutoLogin()) {
      this.hideConnectionInfo();
      this.setSilentInputVisible(false);
      this.setInputVisible(true);
    }
    // The MAC is shown in the MAC view, which setSilentInputVisible hides while the silent layout
    // is shown.
    this.macAddress = AppSettings2.getMacAddress(true);
    this.macTextView.setText(this.macAddress);
    this.downloadManager = null;
    if (isPieOrNewer()) {
      // Looked up by the service name held in lookupStrings[0], only on P and newer.
      this.downloadManager = (DownloadManager) this.getSystemService(lookupStrings[0]);
    }
    // Marks setup done before the form and listeners are wired.
    this.initialized = true;
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    // Pre-fills the fields from the same keys saveCredentials writes, so a later loginWithFields
    // sends the saved values.
    String login = AppSettings2.trimSpaces(defaultSharedPreferences.getString(lookupStrings[1], ""));
    String password = AppSettings2.trimSpaces(defaultSharedPreferences.getString(lookupStrings[3], ""));
    TextView edLogin = findViewById(R.id.editText1);
    if (edLogin != null) {
      edLogin.setText(login);
    }
    edLogin.setOnEditorActionListener(new LoginEditorActionListener(this));
    TextView edPassword = findViewById(R.id.editText2);
    if (edPassword != null) {
      edPassword.setText(password);
    }
    edPassword.setOnEditorActionListener(new LoginEnterKeyListener(this));
    this.languageSpinner = findViewById(R.id.language_select);
    // The adapter uses the language_select array, with a custom item layout and the stock dropdown
    // layout; LoginSpinnerListener reacts to later selections.
    ArrayAdapter<CharSequence> languageSelectArr = ArrayAdapter.createFromResource(this, R.array.language_select, R.drawable.language_spinner);
    languageSelectArr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.languageSpinner.setAdapter(languageSelectArr);
    int languageIndex = 0;
    String currentLanguageCode = AppSettings2.getSavedLanguageCode(this);
    if (currentLanguageCode.equals("")) {
      languageIndex = 1;
    }
    if (currentLanguageCode.equals("")) {
      languageIndex = 2;
    }
    this.languageSpinner.setSelection(languageIndex);
    this.languageSpinner.setOnItemSelectedListener(new LoginSpinnerListener(this, this));
    CheckBox cbSaveCredentials = findViewById(R.id.checkBox1);
    if (cbSaveCredentials != null) {
      // Default true matches the default createCloseFilter uses.
      cbSaveCredentials.setChecked(defaultSharedPreferences.getBoolean(lookupStrings[2], true));
    }
    this.uiHandler = new Handler();
    Button okButton = findViewById(R.id.ok);
    // Focus starts on OK, so a remote's select key confirms the pre-filled form.
    okButton.requestFocus();

    if (shouldAutoLogin()) {
      checkAutoLogin();
      if (!altFlow) {
        return;
      }
    }
    // Startup path: form hidden, silent layout and connecting status shown, then the
    // two-hour-gated check or server request after 400 ms on a Timer thread.
    hideConnectionInfo();
    setInputVisible(false);
    setSilentInputVisible(true);
    showConnecting();

    new Timer().schedule(new PeriodicCheckTimerTask(this), 400);
  }

  /**
   * The silent layout and the MAC layout are shown alternately. With altFlow false, true shows the
   * silent layout and false shows the MAC one; with altFlow true the MAC layout always ends
   * visible. Both are skipped when the silent layout is missing.
   */
  private void setSilentInputVisible(boolean visible) {
    if (this.silentInputLayout != null) {
      if (visible) {
        macLayout.setVisibility(View.GONE);
        this.silentInputLayout.setVisibility(View.VISIBLE);
        if (!ChannelsActivity.altFlow) {
          return;
        }
      }
      macLayout.setVisibility(View.VISIBLE);
      this.silentInputLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Status updates always reach the views through the main thread. Delayed ones wait 700 ms on a
   * Timer thread first; immediate ones are posted right away.
   */
  private void showStatus(final String text, boolean delayed) {
    if (delayed) {
      new Timer().schedule(new DelayedStatusTimerTask(this, text), 700);
      if (!ChannelsActivity.altFlow) {
        return;
      }
    }
    runOnUiThread(new LoginStatusUpdater(this, text));
  }

  /**
   * Handles PackageInstaller results delivered with installAction, on P and newer only. When
   * altFlow is false each status returns after its own step; when true control falls through into
   * the following cases.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    boolean altFlow = ChannelsActivity.altFlow;
    Bundle extras = intent.getExtras();
    if (!isPieOrNewer()) return;
    if (!installAction.equals(intent.getAction())) return;

    // Status code and message come from extras whose keys are lookupStrings[22] and [17].
    int status = extras.getInt(lookupStrings[22]);
    String message = extras.getString(lookupStrings[17]);

    switch (status) {

      case PackageInstaller.STATUS_PENDING_USER_ACTION: {
        // The system needs the user to confirm, so the confirmation intent it supplied is
        // launched.
        Intent confirmIntent = (Intent) extras.get(lookupStrings[20]);
        startActivity(confirmIntent);
        if(!altFlow) return;
      }

      case PackageInstaller.STATUS_SUCCESS:

        Toast.makeText(LoginActivity.this, lookupStrings[16], Toast.LENGTH_SHORT).show();
        if(!altFlow) return;

      case PackageInstaller.STATUS_FAILURE:
      case PackageInstaller.STATUS_FAILURE_ABORTED:
      case PackageInstaller.STATUS_FAILURE_BLOCKED:
      case PackageInstaller.STATUS_FAILURE_CONFLICT:
      case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
      case PackageInstaller.STATUS_FAILURE_INVALID:
      case PackageInstaller.STATUS_FAILURE_STORAGE:

        // Failure toast with the numeric status and the installer's message.
        Toast.makeText(LoginActivity.this, lookupStrings[21]
            + status + lookupStrings[19] + message, Toast.LENGTH_SHORT).show();
        if(!altFlow) return;
      default:

        Toast.makeText(LoginActivity.this, lookupStrings[18] + status, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Unregisters both receivers only if onResume registered them and onInstallFailed has not
   * removed them already.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (isPieOrNewer() && receiversRegistered) {
      receiversRegistered = false;
      unregisterReceiver(installStatusReceiver);
      unregisterReceiver(downloadCompleteReceiver);
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    registerServiceCallbacks();
  }

  @Override
  protected void onResume() {
    // Clears leftover connection info and rebinds the listener each time the screen returns to the
    // front.
    hideConnectionInfo();
    registerServiceCallbacks();
    super.onResume();
    if (isPieOrNewer()) {
      registerReceiver(downloadCompleteReceiver, new IntentFilter(lookupStrings[4]));
      // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of the install-status receiver.
      registerReceiver(installStatusReceiver, new IntentFilter(lookupStrings[5]), Context.RECEIVER_NOT_EXPORTED);
      receiversRegistered = true;
    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with startReceiver in onCreate.
    super.onDestroy();
    stopReceiver();
  }

  @Override
  public void onBackPressed() {
    // Leaving the login screen ends the whole process.
    super.onBackPressed();
    exitProcess();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      case 0:
        // Non-cancelable horizontal progress dialog for downloads, kept in downloadDialog so its
        // progress can be changed later.
        this.downloadDialog = new ProgressDialog(this);
        this.downloadDialog.setMessage(getResources().getString(R.string.download_progress));
        this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.downloadDialog.setCancelable(false);
        this.downloadDialog.show();
        return this.downloadDialog;
      default:
        return super.onCreateDialog(id);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    registerServiceCallbacks();
  }

  /**
   * Called from onStart, onRestart, onResume and login, so the shared controller always reports to
   * the current activity.
   */
  private void registerServiceCallbacks() {
    loginService.initialize(this);
    loginService.setListener(this);

  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result code of 33 from a launched activity ends the whole process; all others go to the
    // default handling.
    if (33 == resultCode) {
      exitProcess();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Intent action for install-session results; assigned in the static initializer and matched in
   * onNewIntent.
   */
  private static final String installAction;

  /**
   * Shown and hidden opposite silentInputLayout by setSilentInputVisible.
   */
  private FrameLayout macLayout;
}
