/*
 * Builds an alert dialog that shows an HTML message in the epg_info layout with an OK button, and
 * routes clicks to two abstract hooks that subclasses fill in. The builder registers itself as the
 * click listener, so onClick picks the hook to run and then dismisses the dialog. The layout
 * inflater is looked up through a service name that is recovered from character data when the
 * class loads.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class InfoDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    private View infoView = null;

    public InfoDialog(Context context, String message) {
        super(context);

        // The system service is cast to LayoutInflater, so inflaterServiceName must name the
        // inflater service once decoded.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);
        infoView = inflater.inflate(R.layout.epg_info, null);
        setView(infoView);

        // The inflated layout must hold a TextView with id info; Html.fromHtml turns tags in the
        // message into styled text.
        TextView infoText = infoView.findViewById(R.id.info);
        infoText.setText(Html.fromHtml(message));

        this.setPositiveButton(android.R.string.ok, this);
    }

    public void dismissDialog(DialogInterface di) {
        di.dismiss();
    }

    public abstract void onOtherButton();

    public abstract void onPositiveButton();

    @Override
    public void onClick(DialogInterface di, int which) {
        // OK runs onPositiveButton and dismisses, then stops unless ChannelsActivity.Ab is set, in
        // which case it also runs onOtherButton and dismisses again. Any other button runs only
        // onOtherButton.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveButton();
            di.dismiss();
            if (!ChannelsActivity.Ab) {
                return;
            }
        }
        onOtherButton();
        di.dismiss();
    }

    private static final String inflaterServiceName = decodeString(toCharArray(""));

    /**
     * Each char is XORed with one of five keys picked by its index modulo 5, so indexes 0, 5 and
     * 10 all use the key of case 0.
     */
    private static String decodeString(char[] data) {
        for (int i = 0, len = data.length; len > i; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 43;
                break;
            case 1:
                key = 113;
                break;
            case 2:
                key = 68;
                break;
            case 3:
                key = 11;
                break;
            default:
                key = 64;
                break;
            }
            data[i] = (char) (data[i] ^ key);
        }

        return new String(data).intern();
    }

    private static char[] toCharArray(String s) {
        char[] data = s.toCharArray();

        // A one-char string has its char XORed with 64 here before decodeString applies its own
        // key to it.
        if (data.length < 2) {
            data[0] = (char) (data[0] ^ 64);
        }

        return data;
    }
}
