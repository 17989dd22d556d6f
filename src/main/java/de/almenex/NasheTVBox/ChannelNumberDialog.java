package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * A Dialog for choosing a channel number.
 * 
 */
public abstract class ChannelNumberDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private EditText input;
    private Context context;
    private static final String inflaterServiceName = decodeString(toCharArray(""));

    /**
     * A Dialog for choosing a channel number.
     * 
     * @param context The context of the dialog
     */

    public ChannelNumberDialog(Context context)
    {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);

        View view = inflater.inflate(R.layout.channel_select_dlg, null);
        input = view.findViewById(R.id.channel);
        input.setInputType(InputType.TYPE_NULL);

        this.setTitle(R.string.channel_number);
        this.setIcon(R.drawable.channels_unselected);

        this.setView(view);
        this.setPositiveButton(R.string.start, this);

        input.setOnKeyListener(new ChannelNumberEnterKeyListener(this));
    }

    /**
     * Retrieves the channel number as a <code>String</code> from the
     * input field (<code>EditText</code>) and try to convert it into a <code>long</code> value.
     * 
     * @return <code>-1</code> if it is not a number,
     *         otherwise the long value of the input field 
     */
    
    public long getChannelNumber()
    {
        String s = input.getText().toString().trim();
        long n = -1;

        try
        {
            n = Long.valueOf(s);
        } catch (NumberFormatException e)
        {
        }

        return n;
    }

    /**
     * Tells the receiver that the channel number has been entered.
     * The parameter <code>number</code> contains the value like requested in {@link #getChannelNumber()}.
     *    
     * @param number the entered channel number 
     */
    public abstract void onChannelNumberEntered(long number);

    /**
     * Dismissed the dialog.
     * 
     * @param dlg the dialog
     */

    public void dismissDialog(final DialogInterface dlg)
    {
        dlg.dismiss();

    }


    @Override
    public void onClick(final DialogInterface dlg, int which)
    {
        try
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                long channelNumber = getChannelNumber();
                onChannelNumberEntered(channelNumber);
                dlg.dismiss();
            } else
            {
                dismissDialog(dlg);
            }
        } catch (NumberFormatException e)
        {

            throw e;
        }
        
    }
    private static String decodeString(char[] ac)
    {
        int k = ac.length;
        for (int l = 0; k > l; l++)
            ac[l] = (char) (ac[l] ^ "R1N\b\013".charAt(l % 5));

        return (new String(ac)).intern();
    }

    private static char[] toCharArray(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] = (char) (ac[0] ^ 0xb);
        return ac;
    }

}
