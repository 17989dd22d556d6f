/*
 * Lists one channel's programmes in archive_item rows; each row shows a start time and the full
 * title, both rendered as HTML. Programmes are keyed by start time in seconds: setPrograms records
 * position to start time in positionToId, and findById, selectById and the indexOf lookups all
 * match on it. The row matching playingProgram, which selectById sets, gets a rounded highlight
 * background. Programmes that have already started get an extra marker unless hidePastMarker is
 * set. The constructor may invert VideoAdapter.guardFlag when BaseActivity.guardToggle is set, and
 * the guard changes setPrograms, selectById and the index lookups.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.BaseActivity;
import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.TextDrawable;
import de.almenex.NasheTVBox.service.ChannelRepository;
import de.almenex.NasheTVBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ProgramAdapter extends ArrayAdapter<Program> {

	private Context context;
	private Calendar calendar;
	private TimeZone timeZone;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat fullFormat;
	private Drawable[] drawables;
    private Program playingProgram;
    private GradientDrawable highlightBackground;

    private boolean hidePastMarker;
	/**
	 * Maps adapter position to programme start time; a new map is built on each setPrograms call.
	 */
	private HashMap<Integer, Long> positionToId;
	private int selectedPosition;
	private int accentColor;
	private int dimColor;
	private int liveColor;
    private SimpleDateFormat headerFormat;
    private long date;

    /**
     * Decoded once at class load. Entries 0, 4, 9 and 10 are parsed as colours, 1 is a time zone
     * ID, 2 and 3 are date patterns, 5 is the inflater service name, 6 and 7 are format strings
     * wrapping the time text, and 8 is a system feature name.
     */
    private static final String[] strings = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
            decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
            decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
            decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};

    /**
     * Works in place: each char is XORed with a key picked by its index mod 5 (80, 78, 111, 57,
     * 64), and the result is interned.
     */
    private static String decryptString(char[] str) {
        // Decrypt string
        char[] karray = str;
        for(int i = 0, klen = karray.length; klen>i; i++) {
            switch(i%5) {
                case 0:
                    karray[i] = (char) (karray[i] ^ 80);
                    break;
                case 1:
                    karray[i] = (char) (karray[i] ^ 78);
                    break;
                case 2:
                    karray[i] = (char) (karray[i] ^ 111);
                    break;
                case 3:
                    karray[i] = (char) (karray[i] ^ 57);
                    break;
                default:
                    karray[i] = (char) (karray[i] ^ 64);
                    break;
            }
        }
        return new String(karray).intern();
    }

    /**
     * Turns the literal into a mutable array; a one-char literal is XORed with 64 first.
     */
    private static char[] toCharBuffer(String hexStr) {
        char[] karray = hexStr.toCharArray();
        if(karray.length<2) {
            karray[0]^=64;
        }
        return karray;
    }

    public ProgramAdapter(Context context, ArrayList<Program> programs) {
		super(context, R.layout.archive_item);
		// Read before setPrograms, so any inversion below is based on the flag's value when
		// construction began.
		boolean previousGuard = VideoAdapter.guardFlag;
		this.context = context;
		// calendar and timeFormat use the zone named by strings[1], and fullFormat takes that
		// calendar.
		calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[1]));
        timeFormat = new SimpleDateFormat(strings[3]);
		timeFormat.setTimeZone(TimeZone.getTimeZone(strings[1]));
		fullFormat = new SimpleDateFormat(strings[2]);
		fullFormat.setCalendar(calendar);
		timeZone = TimeZone.getDefault();
        playingProgram = null;
        drawables = new Drawable[2];
		TextDrawable drawable = new TextDrawable(context); //$NON-NLS-1$
		drawable.setText(""); //$NON-NLS-1$
		drawable.setTextColor(Color.parseColor(
                strings[0]));
        drawable.setAlignment(Layout.Alignment.ALIGN_CENTER);
		TextDrawable drawableLive = new TextDrawable(context); //$NON-NLS-1$
		drawableLive.setText(""); //$NON-NLS-1$
		drawableLive.setTextColor(Color.parseColor(strings[4]));
        drawableLive.setAlignment(Layout.Alignment.ALIGN_CENTER);
		drawables[0] = drawable;
		drawables[1] = drawableLive;
        // Same pattern as timeFormat, but it keeps the device's default time zone; this is the
        // format getView uses for row times.
        headerFormat = new SimpleDateFormat(strings[3]);
		highlightBackground = AppSettings2.createRoundedBackground();
		setPrograms(programs);
		// inverts the shared guard flag when the activity requests it
		if (BaseActivity.guardToggle) {
			VideoAdapter.guardFlag = !previousGuard;
		}
	}

    @Override
    public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Clears items and selection, rebuilds the position map, and re-parses the colours on each
	 * call. Position i is mapped to that programme's start time; with the guard flag set, only the
	 * first programme is added.
	 */
	public void setPrograms(ArrayList<Program> programs) {
		boolean guard = VideoAdapter.guardFlag;
		clear();
		clearSelection();
		positionToId = new HashMap<Integer, Long>();
		hidePastMarker = false;
		selectedPosition = -1;
		accentColor = Color.parseColor(strings[0]);
		liveColor = Color.parseColor(strings[10]);
		dimColor = Color.parseColor(strings[9]);
		for (int i = 0; i < programs.size(); i++) {
			Program program = programs.get(i);
			add(program);
			mapPositionToId(i, program.getStartTime());
			if (guard) {
				break;
			}
		}
	}

	/**
	 * Matches the half-open span [start, end), in the same units as the stored times. For example,
	 * start 100 and end 200 match 199 but not 200; the first match in list order wins.
	 */
	public Program findAtTime(long time) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getStartTime() <= time
					&& getItem(i).getEndTime() > time) {
				return getItem(i);
			}
		}
		return null;
	}

	// the day (local midnight, milliseconds) whose programmes the adapter shows
	public void setDate(long date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}

	public void setHidePastMarker(boolean hidePastMarker) {
		this.hidePastMarker = hidePastMarker;
	}

	/**
	 * Despite the name, it matches on exact start time and returns the first such programme or
	 * null.
	 */
	public Program findById(long startTime) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getStartTime() == startTime) {
				return getItem(i);
			}
		}
		return null;
	}

	/**
	 * The position must be one that setPrograms recorded; an unmapped position yields null, and
	 * unboxing that to long throws a NullPointerException.
	 */
	public long getIdAt(int position) {
		return positionToId.get(position);
	}

	/**
	 * Mapping the same position again replaces its start time.
	 */
	public void mapPositionToId(int position, long startTime) {
		positionToId.put(position, startTime);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * Replaces the list with the repository's current programmes; setPrograms also clears
	 * playingProgram.
	 */
	public void selectFromSchedule(ChannelRepository repository) {
        setPrograms(repository.getCurrentPrograms());
	}

	/**
	 * Clears the highlight, then makes the first programme with that start time the playing one;
	 * if none matches, no row is highlighted. With the guard flag set, only item 0 is checked.
	 */
	public void selectById(long programId) {
        boolean guard = VideoAdapter.guardFlag;
        clearSelection();
        for (int i = 0; i < getCount(); i++) {
            Program program = getItem(i);
            if (program.getStartTime() == programId) {
                playingProgram = program;
                if (!guard) {
                    return;
                }
            }
            if (guard) {
                break;
            }
        }
	}

	/**
	 * Returns the index of the first start-time match, or -1. With the guard flag set, it returns
	 * the first programme's start time instead, or -1 for an empty list.
	 */
	public int indexOfId(int startTime) {
        boolean guard = VideoAdapter.guardFlag;
        int result = -1;
        for (int i = 0; i < getCount(); i++) {
            int tmpStartTime = getItem(i).getStartTime();
            if (guard) {
                result = tmpStartTime;
                break;
            }
            if (tmpStartTime == startTime) {
                return i;
            }
        }
        return result;
	}

    /**
     * Same as indexOfId, but the end time must match too.
     */
    public int indexOfIdAndEnd(int startTime, int endtime) {
        boolean guard = VideoAdapter.guardFlag;
        int result = -1;
        for (int i = 0; i < getCount(); i++) {
            Program program = getItem(i);
            int tmpStartTime = program.getStartTime();
            if (guard) {
                result = tmpStartTime;
                break;
            }
            if (tmpStartTime == startTime && program.getEndTime()==endtime) {
                return i;
            }
        }
        return result;
    }


	@Override
	public View getView(int i, View view, ViewGroup parent) {
		TwoTextHolder holder;
		if (view == null || !(view.getTag() instanceof TwoTextHolder)) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(strings[5]);
			holder = new TwoTextHolder();
            view = inflater.inflate(R.layout.archive_item, parent, false);
            holder.time = view.findViewById(R.id.time);
            holder.description = view.findViewById(R.id.description);
			view.setTag(holder);
		} else {
			holder = (TwoTextHolder) view.getTag();
		}
		Program program = getItem(i);
		if (program != null) {
			// On devices that report the feature named by strings[8], both texts are forced to
			// white.
			if (context.getPackageManager().hasSystemFeature(strings[8])) {
				if (holder.time != null) {
					holder.time.setTextColor(Color.WHITE);
				}
				if (holder.description != null) {
					holder.description.setTextColor(Color.WHITE);
				}
			}
            // A recycled view may carry another row's highlight, so the background is always set
            // one way or the other.
            if (playingProgram != null
                    && program.isSameSlot(playingProgram)) {
                view.setBackground(highlightBackground);
            } else {
                view.setBackground(null);
            }


            if (holder.time != null) {
                int timeshift = AppSettings2
                        .getProgramOffsetMs(program);
                // The offset is in milliseconds and the start is in seconds; for example, start
                // 3600 with offset 0 gives Date(3600000).
                Date programStartDate = new Date(timeshift
                        + program.getStartTime() * 1000L);
                String dateStr = headerFormat.format(programStartDate.getTime());
                // The time text is wrapped by strings[7], and for started programmes also by
                // strings[6]; the result is then parsed as HTML.
                dateStr = String.format(strings[7], dateStr);
                if (!hidePastMarker) {
                    // now is in seconds to match start times; the check uses the start, so a
                    // programme that is still running is marked too.
                    long now = System.currentTimeMillis() / 1000;
                    if (now > program.getStartTime()) {
                        dateStr = String.format(strings[6], dateStr);
                    }
                }


                holder.time.setText(Html.fromHtml(dateStr));
            }

			if (holder.description != null) {
                holder.description.setText(Html.fromHtml(program.getFullTitle()));
            }
		}
		return view;
	}

	/**
	 * Clears only the highlight; selectedPosition is left as it is.
	 */
	public void clearSelection() {
        playingProgram = null;
    }

	/**
	 * Resets only selectedPosition; playingProgram keeps its value.
	 */
	public void resetSelection() {
		selectedPosition = -1;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
