/*
 * Helpers for getting an APK onto the device and installing it. enqueueDownload hands a URL to
 * DownloadManager and, at the same time, posts a timeout message to the caller's handler.
 * installPackage streams an APK into a PackageInstaller session, flushes it to disk and commits
 * it, with a broadcast PendingIntent as the status callback. The string constants are computed
 * once when the class loads, by passing each key through toCharKey and then decrypt.
 */
package de.almenex.NasheTVBox;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class InstallerUtils {
    public static final int SESSION_MODE = 3;
    public static final int INSTALL_FLAG = 1;
    public static final boolean DEBUG = false;
    /**
     * 120000 ms is two minutes; enqueueDownload posts the timeout message after this delay.
     */
    private static final int TIMEOUT_MS = 120000;
    /**
     * Used as the Message.what of the timeout message, so the handler can tell it apart from other
     * messages.
     */
    public static final int MSG_DOWNLOAD_TIMEOUT = 2;
    /**
     * These are built during class initialisation, before any method here runs, and are interned.
     */
    private static final String SESSION_NAME = decrypt(toCharKey(""));
    public static final String MIME_TYPE = decrypt(toCharKey(""));
    public static final String INSTALL_ACTION = decrypt(toCharKey(""));

    /**
     * The session id is passed as the request code, so each session gets its own PendingIntent
     * instead of sharing one that matches the same action.
     */
    private static IntentSender createStatusIntentSender(Context context, int id) {
        Intent intent = new Intent(INSTALL_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        return pendingIntent.getIntentSender();
    }

    /**
     * Returns the DownloadManager id as the same Long object that is stored as the message's obj.
     * Handler.removeMessages(int, Object) matches obj by identity, so a caller that wants to
     * cancel the timeout must pass back this exact instance. If nothing cancels it, the message
     * arrives two minutes after enqueueing.
     */
    public static Long enqueueDownload(DownloadManager downloadManager, Handler handler, String uri) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
        long refId = downloadManager.enqueue(request);
        Long refIdLong = Long.valueOf(refId);
        Message msg = handler.obtainMessage(MSG_DOWNLOAD_TIMEOUT, refIdLong);
        handler.sendMessageDelayed(msg, TIMEOUT_MS);
        return refIdLong;
    }

    /**
     * Returning true means only that the commit was submitted. The install outcome arrives later,
     * as a broadcast through the IntentSender built from the session id.
     */
    public static boolean installPackage(Context context, InputStream apkInputStream,
            String packageName) throws IOException {
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();

        // A full install replaces the whole package rather than adding splits to an existing
        // install.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);

        int sessionId = packageInstaller.createSession(params);
        PackageInstaller.Session session = packageInstaller.openSession(sessionId);

        // Offset 0 and length -1 mean the write starts at the beginning and its total size is not
        // declared in advance.
        OutputStream packageInSession = session.openWrite(SESSION_NAME, 0, -1);

        // Copies the stream in 64 KiB chunks until read returns -1, writing only the c bytes that
        // each read filled.
        byte[] buffer = new byte[65536];
        int c;
        while ((c = apkInputStream.read(buffer)) != -1) {
            packageInSession.write(buffer, 0, c);
        }

        // fsync makes sure the written bytes are persisted before the stream is closed and the
        // session committed.
        session.fsync(packageInSession);

        apkInputStream.close();
        packageInSession.close();

        IntentSender statusIntentSender = InstallerUtils.createStatusIntentSender(context, sessionId);
        // After commit, the session can no longer be written to.
        session.commit(statusIntentSender);
        return true;
    }

    /**
     * XORs each character in place with one of five keys, picked by its index modulo 5, and
     * returns the interned result. For example, index 7 gives 7 % 5 = 2 and uses 0x3f, and index 9
     * uses 0x47.
     */
    private static String decrypt(final char[] array) {
        for (int i = 0, l = array.length; l > i; i++) {
            switch (i % 5) {
            case 0:
                array[i] ^= 0xa;
                break;
            case 1:
                array[i] ^= 0x2f;
                break;
            case 2:
                array[i] ^= 0x3f;
                break;
            case 3:
                array[i] ^= 0x69;
                break;
            default:
                array[i] ^= 0x47;
                break;
            }
        }
        return new String(array).intern();
    }

    /**
     * A one-character key has that character XORed with 0x47 before decrypt applies its own key
     * for index 0. Longer keys are returned unchanged.
     */
    private static char[] toCharKey(final String key) {
        final char[] array = key.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x47;
        }
        return array;
    }
}
