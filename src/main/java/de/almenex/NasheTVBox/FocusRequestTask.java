/*
 * Runnable that focuses the file list of the video detail dialog held by the owning FocusPostTask.
 */
package de.almenex.NasheTVBox;

class FocusRequestTask implements Runnable {
    final FocusPostTask owner;

    FocusRequestTask(FocusPostTask focusPostTask) {
        this.owner = focusPostTask;
    }

    @Override
    public void run() {
        VideoDetailDialog.getFileList(owner.owner).requestFocus();
    }
}
