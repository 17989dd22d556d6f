/*
 * Negative-button handler of the update prompt. It takes the LoginActivity from the prompt's owner
 * field and carries on with login by starting the server request.
 */
package de.almenex.NasheTVBox;

class UpdateDeclineClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdatePromptRunnable prompt;

    UpdateDeclineClickListener(UpdatePromptRunnable updatePromptRunnable) {
        prompt = updatePromptRunnable;
    }

    // Without the update the start goes on with the server request
    @Override    public void onClick(final android.content.DialogInterface dialogInterface, int n) {
        LoginActivity.startServerRequest(prompt.owner);
    }
}
