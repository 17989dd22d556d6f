/*
 * Image button whose drawable follows a two-state flag: updateIcon rebuilds a StateListDrawable
 * from DrawableCache icons whenever setActive or setInactive actually changes the flag. toggle
 * simulates a click, so the click listener attached to the button does the play or pause work.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PausePlayButton extends ImageView
{
    /**
     * Starts false, so the setInactive call in the constructor changes nothing; the constructor's
     * direct updateIcon call is what installs the initial play icon.
     */
    private boolean active = false;

    public PausePlayButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        updateIcon();
        setInactive();
        // setPadding takes raw pixels, not dp, so the visible gap shrinks on denser screens.
        setPadding(6, 6, 6, 6);
    }

    private void updateIcon()
    {
        // A StateListDrawable uses the first entry whose state set matches, and an empty set
        // matches every state, so pressed and focused entries must be added before the empty
        // catch-all entry.
        StateListDrawable background = new StateListDrawable();

        if (active)
        {
            background.addState(new int[]{android.R.attr.state_pressed}, DrawableCache.getInstance().getPauseSelIcon());
            background.addState(new int[]{android.R.attr.state_focused}, DrawableCache.getInstance().getPauseSelIcon());
            background.addState(new int[]{}, DrawableCache.getInstance().getPauseSelectedIcon());
            if (ChannelsActivity.altMode)
            {
                background.addState(new int[]{android.R.attr.state_pressed}, DrawableCache.getInstance().getPlayPauseSelIcon());
                background.addState(new int[]{android.R.attr.state_focused}, DrawableCache.getInstance().getPlayPauseSelIcon());
                background.addState(new int[]{}, DrawableCache.getInstance().getPlayPauseSelectedIcon());
            }
        } else
        {
            background.addState(new int[]{android.R.attr.state_pressed}, DrawableCache.getInstance().getPlayPauseSelIcon());
            background.addState(new int[]{android.R.attr.state_focused}, DrawableCache.getInstance().getPlayPauseSelIcon());
            background.addState(new int[]{}, DrawableCache.getInstance().getPlayPauseSelectedIcon());

        }
        setImageDrawable(background);
    }

    public void setInactive()
    {
        // Guarded so the drawable is rebuilt only on a real change; repeated calls leave the
        // current drawable in place.
        if (active)
        {
            active = false;
            updateIcon();
        }
    }


    // play or pause, as a click on the button (PlayToggleClickListener)
    public void toggle()
    {
        performClick();
    }
    public void setActive()
    {
        if (!active)
        {
            active = true;
            updateIcon();
        }
    }
}
