package de.almenex.NasheTVBox;

class ChannelFocusRunnable implements Runnable {

    final ChannelsPoster2 holder;

    ChannelFocusRunnable(ChannelsPoster2 channelsPoster2) {
        this.holder = channelsPoster2;
    }

    @Override
    public void run() {
        ChannelsActivity.getFocusTarget(holder.activity).requestFocus();
    }
}
