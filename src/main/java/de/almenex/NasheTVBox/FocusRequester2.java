package de.almenex.NasheTVBox;

class FocusRequester2 implements Runnable {
   final ChannelKeyPostRunnable focusTarget;

   FocusRequester2(ChannelKeyPostRunnable focusTarget) {
      this.focusTarget = focusTarget;
   }

   @Override
   public void run() {
      ChannelsActivity.getFocusView(focusTarget.owner.activity).requestFocus();
   }
}
