package de.almenex.NasheTVBox;

class UpdatePromptClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdatePromptRunnable prompt;

    UpdatePromptClickListener(UpdatePromptRunnable updatePromptRunnable) {
        prompt = updatePromptRunnable;
    }

    @Override    public void onClick(final android.content.DialogInterface dialogInterface, int n) {
    }
}
