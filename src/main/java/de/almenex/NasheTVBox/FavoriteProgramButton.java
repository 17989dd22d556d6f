/*
 * A star button holding one Program. It starts with the on star, and the show methods swap between
 * the cache's on and off stars.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.almenex.NasheTVBox.service.Program;

public class FavoriteProgramButton extends ImageView {
    private Program program = null;

    public FavoriteProgramButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageDrawable(DrawableCache.getInstance().getStarOnIcon());
        this.setPadding(6, 2, 12, 2);
        this.program = null;
    }

    public Program getProgram() {
        return this.program;
    }

    /**
     * Changing the program does not change the icon. Only the show methods set it.
     */
    public void setProgram(Program program) {
        this.program = program;
    }

    public void showFavoriteIcon() {
        this.setImageDrawable(DrawableCache.getInstance().getStarOnIcon());
    }

    public void showIdleIcon() {
        this.setImageDrawable(DrawableCache.getInstance().getStarOffIcon());
    }
}
