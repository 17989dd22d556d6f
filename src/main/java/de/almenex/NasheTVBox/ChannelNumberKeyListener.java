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

    ChannelNumberKeyListener(final ChannelsActivity s, final EditText ed, final AlertDialog d)
    {
        activity = s;
        input = ed;

        dialog = d;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if ((keyCode == 22) || (keyCode == 21))
        {
            try
            {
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
                        boolean flag = keyCode == 22;
                        byte byte0 = 1;
                        if (flag)
                        {
                            dstNumber = srcNumber + (long) byte0;
                            if (dstNumber > 999L)
                            {
                                dstNumber = 999L;
                            }
                        } else
                        {
                            srcNumber -= byte0;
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

            if (keyCode == 82 && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
            {
                input.setText("");

            }
        } catch (NumberFormatException e1)
        {
            throw e1;
        }

        try
        {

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
