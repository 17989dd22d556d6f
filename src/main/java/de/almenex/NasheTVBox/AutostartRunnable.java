/*
 * Runs one step of the autostart task for AutostartService. While tickAndCheck returns true, it
 * waits for a network connection, then stops the task and opens LoginActivity. Once tickAndCheck
 * returns false, it stops the task without opening anything.
 */
package de.almenex.NasheTVBox;

import android.content.Intent;

class AutostartRunnable implements Runnable {
    final AutostartService service;

    AutostartRunnable(AutostartService autostartService) {
        this.service = autostartService;
    }

    @Override
    public void run() {
        try {
            if (AutostartService.tickAndCheck(this.service)) {
                if (AppUtils.isNetworkConnected(this.service)) {
                    AutostartService.setTickCount(this.service, 100);
                    AutostartService.stopTask(this.service);
                    Intent intent = new Intent(this.service, LoginActivity.class);
                    // An activity started from a Service context needs NEW_TASK, or startActivity
                    // throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(intent);
                }
                return;
            }
            AutostartService.stopTask(this.service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
