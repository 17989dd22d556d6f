package de.almenex.NasheTVBox;

class FocusRequester2 implements Runnable {
   final EgHandlerPostRunnable focusTarget;

   FocusRequester2(EgHandlerPostRunnable focusTarget) {
      this.focusTarget = focusTarget;
   }

   @Override
   public void run() {
      ChannelsActivity.getFocusView(focusTarget.owner.activity).requestFocus();
   }
}
