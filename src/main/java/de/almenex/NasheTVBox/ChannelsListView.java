/*
 * A channel list for remote-control navigation. Pressing up on the top row wraps to the last row,
 * and pressing down on the last row wraps back to the top row. Key presses that arrive within 400
 * ms of each other mark the owning ChannelsActivity as scrolling. Each counted press stamps
 * lastKeyTime and re-arms a delayed message 1 on a handler backed by ChannelsMessageHandler. The
 * static accessors expose that timestamp and the activity to other classes. In list modes 5675 and
 * 5677, row 1 acts as the top row. Every constructor casts the context to ChannelsActivity, so the
 * view must be created inside one.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import de.almenex.NasheTVBox.service.Channel;

public class ChannelsListView extends ListView {
    private ChannelsActivity activity = null;
    private long lastKeyTime;
    /**
     * A key counts as a repeat when it arrives no more than this many milliseconds after
     * lastKeyTime. The same delay is used for message 1.
     */
    private static final int KEY_REPEAT_WINDOW_MS = 400;
    /**
     * While true, clearFocus is ignored, so the list keeps its focus.
     */
    private boolean focusLocked;
    /**
     * The handler uses the looper of the thread that builds the view. ChannelsMessageHandler
     * receives message 1 once 400 ms pass without a counted key.
     */
    private Handler handler = new Handler(new ChannelsMessageHandler(this));
    /**
     * This value is compared with activity.navigationMode. Repeat timing on DPAD_DOWN runs only in
     * this mode.
     */
    private final int previewNavigationMode = 1;
    /**
     * Entry 0 is logged when scrolling starts or continues, and entry 1 when it stops.
     */
    private static final String[] scrollLogMessages = new String[]{decodeString(toCharArray("")), decodeString(toCharArray(""))};

    public ChannelsListView(Context context) {
        super(context);
        this.activity = (ChannelsActivity)context;
        this.focusLocked = false;
        this.lastKeyTime = 0L;
    }

    public ChannelsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (ChannelsActivity)context;
        this.focusLocked = false;
        this.lastKeyTime = 0L;
    }

    public ChannelsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (ChannelsActivity)context;
        this.focusLocked = false;
        this.lastKeyTime = 0L;
    }

    /**
     * Lets code outside the instance overwrite lastKeyTime, and returns the value it wrote.
     */
    static long setLastKeyTime(ChannelsListView view, long time) {
        view.lastKeyTime = time;
        return time;
    }

    static ChannelsActivity getActivity(ChannelsListView view) {
        return view.activity;
    }

    // Decodes a string constant by XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for(int index = 0; length > index; ++index) {
            char characterAtIndex = chars[index];
            char xorValue;
            switch(index % 5) {
                case 0:
                    xorValue = 91;
                    break;
                case 1:
                    xorValue = 72;
                    break;
                case 2:
                    xorValue = 113;
                    break;
                case 3:
                    xorValue = 94;
                    break;
                default:
                    xorValue = 109;
            }

            chars[index] = (char)(characterAtIndex ^ xorValue);
        }

        return(new String(chars)).intern();
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x6d;
        }

        return chars;
    }

    public void setFocusLocked(boolean locked) {
        this.focusLocked = locked;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }

    @Override
    public void clearFocus() {
        if(!this.focusLocked) {
            super.clearFocus();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When flowFlag is false, every `if(!flag)` hands the key to ListView. When it is true,
        // control runs past those returns into the stop steps or the next case.
        boolean flag = ChannelsActivity.flowFlag;
        int position;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The key is handled only while navigation is enabled, the activity is idle and
                // this list has focus. Otherwise ListView takes it.
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    position = this.getSelectedItemPosition();
                    if(position != -1) {
                        // The wrap branch runs when the top row is selected: position 1 in modes
                        // 5675 and 5677, position 0 in any other mode. For example, mode 5675 with
                        // position 1 fails this test, so the list wraps.
                        if((this.activity.listMode != 5675 && this.activity.listMode != 5677 || position != 1) && (this.activity.listMode == 5675 || this.activity.listMode == 5677 || position != 0)) {
                            if(this.activity.isNavigationEnabled()) {
                                // An unset time (0) starts a run. Example: lastKeyTime is 1000 and
                                // the clock reads 1300, a gap of 300, which is at most 400, so
                                // scrolling stays on. At 1500 the gap is 500, and the code reaches
                                // the stop steps.
                                if(this.lastKeyTime == 0L || System.currentTimeMillis() - this.lastKeyTime <= KEY_REPEAT_WINDOW_MS) {
                                    Logger.info(scrollLogMessages[0]);
                                    this.activity.setScrolling(true);
                                    this.lastKeyTime = System.currentTimeMillis();
                                    // Removing the pending message first keeps only one message 1
                                    // queued and restarts its 400 ms delay.
                                    this.handler.removeMessages(1);
                                    this.handler.sendEmptyMessageDelayed(1, KEY_REPEAT_WINDOW_MS);
                                    if(!flag) {
                                        return super.onKeyDown(keyCode, event);
                                    }
                                }

                                // Stops scrolling, cancels the pending message and zeroes
                                // lastKeyTime, so the next press starts a new run.
                                Logger.info(scrollLogMessages[1]);
                                this.activity.setScrolling(false);
                                this.handler.removeMessages(1);
                                this.lastKeyTime = 0L;
                            }
                        } else {
                            // Wrap around from the top of the list to the last item
                            int targetIndex = 0;
                            // On an empty list getCount() - 1 is -1, so targetIndex stays 0.
                            if(this.getCount() - 1 >= 0) {
                                targetIndex = this.getCount() - 1;
                            }

                            if(targetIndex == 0 && (this.activity.listMode == 5675 || this.activity.listMode == 5677) && position == 1) {
                                targetIndex = this.getCount() - 1;
                            }

                            // Checks the row as well as selecting it, so the checked state follows
                            // the wrap.
                            this.setItemChecked(targetIndex, true);
                            this.setSelection(targetIndex);
                            // The poster gets this view and a Handler bound to the current
                            // thread's looper, and it runs on a thread of its own.
                            if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                                Handler uiHandler = new Handler();
                                ChannelsListPoster post = new ChannelsListPoster(this, uiHandler);
                                (new Thread(post)).start();
                            }

                            // Returning true consumes the key, so ListView does not also move the
                            // selection.
                            return true;
                        }
                    }

                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            // When flowFlag is true, the DPAD_UP case falls into this one, so these checks also
            // run for an up key.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    position = this.getSelectedItemPosition();
                    if(position != -1 && this.getCount() > 0) {
                        // Example: with 10 rows, position 9 wraps to startIndex.
                        if(position == this.getCount() - 1) {
                            // Wrap around from the bottom of the list to the first item
                            int startIndex = (this.activity.listMode == 5675 || this.activity.listMode == 5677) ? 1 : 0;
                            this.setItemChecked(startIndex, true);
                            this.setSelection(startIndex);
                            if(this.getAdapter() != null) {
                                Handler uiHandler = new Handler();
                                ChannelsListPostRunnable runnable = new ChannelsListPostRunnable(this, uiHandler);
                                (new Thread(runnable)).start();
                            }

                            return true;
                        }

                        // Unlike DPAD_UP, repeat timing for down also requires navigationMode to
                        // equal previewNavigationMode.
                        if(this.activity.isNavigationEnabled() && this.activity.navigationMode == this.previewNavigationMode) {
                            if(this.lastKeyTime == 0L || System.currentTimeMillis() - this.lastKeyTime <= KEY_REPEAT_WINDOW_MS) {
                                Logger.info(scrollLogMessages[0]);
                                this.activity.setScrolling(true);
                                this.lastKeyTime = System.currentTimeMillis();
                                this.handler.removeMessages(1);
                                this.handler.sendEmptyMessageDelayed(1, KEY_REPEAT_WINDOW_MS);
                                if(!flag) {
                                    return super.onKeyDown(keyCode, event);
                                }
                            }

                            Logger.info(scrollLogMessages[1]);
                            this.activity.setScrolling(false);
                            this.handler.removeMessages(1);
                            this.lastKeyTime = 0L;
                        }
                    }
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The release of up or down either settles on a channel or keeps the 400 ms scrolling
        // timer running.
        boolean flag = ChannelsActivity.flowFlag;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(this.activity.isNavigationEnabled() && this.isFocused()) {
                    Channel selectedChannel = (Channel)this.getSelectedItem();
                    // If the selected row is the current channel, scrolling ends at once and that
                    // channel is selected and refreshed.
                    if(selectedChannel != null && this.activity.isCurrentChannel(selectedChannel.getChannelId())) {
                        Logger.info(scrollLogMessages[1]);
                        // Sets lastKeyTime to three times the clock reading. For example, at 1000
                        // it becomes 3000, so the gap in the test below is negative and passes.
                        this.lastKeyTime = System.currentTimeMillis() + 2L * System.currentTimeMillis();
                        this.activity.setScrolling(false);
                        this.handler.removeMessages(1);
                        this.activity.selectChannel(selectedChannel);
                        this.activity.refreshChannel(selectedChannel);
                        if(!flag) {
                            break;
                        }
                    }

                    // This is the same 400 ms repeat test as onKeyDown, applied when the key is
                    // released.
                    if(this.lastKeyTime == 0L || System.currentTimeMillis() - this.lastKeyTime <= KEY_REPEAT_WINDOW_MS) {
                        Logger.info(scrollLogMessages[0]);
                        this.activity.setScrolling(true);
                        this.lastKeyTime = System.currentTimeMillis();
                        this.handler.removeMessages(1);
                        this.handler.sendEmptyMessageDelayed(1, KEY_REPEAT_WINDOW_MS);
                        if(!flag) {
                            break;
                        }
                    }

                    Logger.info(scrollLogMessages[1]);
                    this.activity.setScrolling(false);
                    this.handler.removeMessages(1);
                    this.lastKeyTime = 0L;
                }
                break;
            default:
                break;
        }

        // ListView always receives the release as well.
        return super.onKeyUp(keyCode, event);
    }
}
