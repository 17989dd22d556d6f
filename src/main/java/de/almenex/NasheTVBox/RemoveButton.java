/*
 * Delete icon button that carries the ChannelInfo it acts on: callers attach the item with setItem
 * and read it back with getItem, and resetImage reapplies the cached delete icon after the
 * drawable has been replaced.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoveButton extends ImageView
{
    private ChannelInfo item = null;

    public RemoveButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setImageDrawable(DrawableCache.getInstance().getDeleteIcon());
        // Padding is in raw pixels, so the touch area and gap vary with screen density.
        setPadding(12, 3, 12, 3);
        item = null;
    }

    public ChannelInfo getItem()
    {
        return item;
    }

    public void setItem(ChannelInfo item)
    {
        this.item = item;
    }

    public void resetImage()
    {
        setImageDrawable(DrawableCache.getInstance().getDeleteIcon());
    }
}
