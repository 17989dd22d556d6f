/*
 * Resolves the app's own launcher activity through the package manager and drives it to the
 * resumed state, so a crash during start-up fails this run.
 */
package de.almenex.NasheTVBox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app under Robolectric the way Android does it ("mvn -Pstart test", see README).
 * Robolectric creates the Application that the manifest names (App) before this runs; then the launcher
 * activity of the manifest is looked up and started through its whole start-up (create, start, resume).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's package keeps launchers of other installed packages
        // from matching.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing matches, and the next line then ends the run
        // with a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup();
    }
}
