/*
 * Only passes the owner's activity to ActivityNoOpClickListener. All click behavior comes from
 * that superclass.
 */
package de.almenex.NasheTVBox;

// The no-op cancel button of VideoDetailCancelListener's code dialog: ActivityNoOpClickListener for the owner's activity
class NoOpDialogClickListener extends ActivityNoOpClickListener {

    NoOpDialogClickListener(VideoDetailCancelListener videoDetailCancelListener) {
        super(videoDetailCancelListener.activity);
    }
}
