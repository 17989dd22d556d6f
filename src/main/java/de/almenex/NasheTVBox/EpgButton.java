/*
 * An image button that holds a channel or a guide entry, but not both, because each setter clears
 * the other. It starts with the EPG icon. updateIcon switches it to the no-archive icon or to no
 * image, and showIcon restores the EPG icon.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.NasheTVBox.service.Channel;

public class EpgButton extends ImageView {
    /**
     * Both drawables load during field initialization, before the constructor body sets the first
     * image.
     */
    private Drawable iconDrawable = this.getResources().getDrawable(icon);
    private Drawable noArchiveDrawable = this.getResources().getDrawable(iconNoArchive);
    private Channel channel = null;
    static final int icon = R.drawable.epg_icon;
    static final int iconNoArchive = R.drawable.epg_icon_no_archive;
    private ChannelInfo epgData = null;

    public EpgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageDrawable(this.iconDrawable);
        this.setPadding(20, 3, 20, 3);
        this.channel = null;
        this.epgData = null;
    }

    public Channel getChannel() {
        return this.channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        this.epgData = null;
    }

    public void setEpgData(ChannelInfo epgData) {
        this.epgData = epgData;
        this.channel = null;
    }

    public void updateIcon() {
        // When a guide entry is set, channel is null, so the image is cleared.
        if(this.channel != null && this.channel.isVisible()) {
            this.setImageDrawable(this.noArchiveDrawable);
        } else {
            this.setImageDrawable(null);
        }

    }

    public ChannelInfo getEpgData() {
        return this.epgData;
    }

    public void showIcon() {
        this.setImageDrawable(this.iconDrawable);
    }
}
