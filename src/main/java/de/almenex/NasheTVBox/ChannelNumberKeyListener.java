/*
 * Handles remote keys in the channel-number dialog: left and right step the typed number down or
 * up within 1 to 999, the menu key clears the field, and a select key switches to the typed
 * channel and closes the dialog. Each action fires only on an uncancelled key release, so a press
 * and its release act once.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import de.almenex.NasheTVBox.service.KeyCodes;

class ChannelNumberKeyListener implements View.OnKeyListener
{
    final ChannelsActivity activity;

    final EditText         input;

    final AlertDialog      dialog;

    ChannelNumberKeyListener(final ChannelsActivity channelsActivity, final EditText numberInput, final AlertDialog numberDialog)
    {
        activity = channelsActivity;
        input = numberInput;

        dialog = numberDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
        {
            try
            {
                // Only the release counts; text that is not a whole number is caught and leaves
                // srcNumber at -1, so the field stays unchanged.
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                {
                    String s = input.getText().toString().trim();
                    long srcNumber = -1;
                    try
                    {
                        srcNumber = Long.valueOf(s);
                    } catch (NumberFormatException e)
                    {
                    }

                    if (srcNumber != -1)
                    {
                        long dstNumber = srcNumber;
                        boolean up = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
                        if (up)
                        {
                            // Stepping up is capped at 999: "999" becomes 1000 and is then set
                            // back to 999.
                            dstNumber = srcNumber + 1L;
                            if (dstNumber > 999L)
                            {
                                dstNumber = 999L;
                            }
                        } else
                        {
                            // Stepping down is floored at 1: "1" becomes 0, so 1 is written, while
                            // "5" becomes 4.
                            srcNumber -= 1;
                            if (srcNumber < 1L)
                            {
                                dstNumber = 1L;
                            } else
                            {
                                dstNumber = srcNumber;
                            }
                        }
                        input.setText(String.valueOf(dstNumber));
                    }
                }
            } catch (NumberFormatException e1)
            {
                throw e1;
            }
        }

        try
        {

            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
            {
                input.setText("");

            }
        } catch (NumberFormatException e1)
        {
            throw e1;
        }

        try
        {

            // Unparsable text is passed on as -1. This is the only branch that returns true to
            // consume the event; the arrow and menu cases return false, so the view's default key
            // handling still runs.
            if (KeyCodes.isSelectKey(keyCode) && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
            {
                String s = input.getText().toString().trim();
                long srcNumber = -1;
                try
                {
                    srcNumber = Long.valueOf(s);
                } catch (NumberFormatException e)
                {
                }
                ChannelsActivity.switchToChannel(activity, srcNumber);
                dialog.dismiss();
                return true;
            }
        } catch (NumberFormatException e1)
        {
            throw e1;
        }

        return false;
    }
}
