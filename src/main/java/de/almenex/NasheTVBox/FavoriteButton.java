/*
 * A star button bound to one channel. It shows the on star for a favorite channel and the off star
 * for any other, taking both images from the DrawableCache singleton.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.NasheTVBox.service.Channel;

public class FavoriteButton extends ImageView {
    private Channel channel = null;

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageDrawable(DrawableCache.getInstance().getStarOffIcon());
        this.setPadding(15, 3, 5, 3);
        this.channel = null;
    }

    public void showIdleIcon() {
        this.setImageDrawable(DrawableCache.getInstance().getStarOffIcon());
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
        // The channel must be non-null, because isFavorite is called on it.
        if(channel.isFavorite()) {
            this.showFavoriteIcon();
            // When flowFlag is true, execution continues to showIdleIcon, which replaces the on
            // star.
            if(!ChannelsActivity.flowFlag) {
                return;
            }
        }

        this.showIdleIcon();
    }

    public Channel getChannel() {
        return this.channel;
    }

    public void showFavoriteIcon() {
        this.setImageDrawable(DrawableCache.getInstance().getStarOnIcon());
    }
}
