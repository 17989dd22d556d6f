/*
 * Shows one radio button per configured media server, built from parallel title and id lists in
 * the app settings, and checks the button whose id equals the current server id. The constructor
 * makes the dialog the service listener, so a server-change result shows a toast and calls
 * loadServers with the holder given at construction. A button click and a cancel both go through
 * dismissDialog, which calls onServerSelected before closing. Subclasses supply onServerSelected
 * and loadServers.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.DialogHolder;
import de.almenex.NasheTVBox.service.ServiceResponse;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A dialog for selecting the media server from a group of radio buttons.
 */
public abstract class ServerSelectDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, ServiceListener
{
    private View view;
    private static final String inflaterServiceName = decodeString(toCharArray(""));

    private Context context;
    private RadioGroup serverGroup;
    private DialogHolder server;

    /**
     * 
     * Constructs the {@code ServerSelectDialog} used to select
     * the current media server.
     */

    public ServerSelectDialog(Context context, final DialogHolder server)
    {
        super(context);

        this.context = context;
        this.server = server;

        // From here on, request results reach this dialog; subclasses can register another
        // listener in their callbacks.
        AppServices.getInstance().setListener(this);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);

        view = inflater.inflate(R.layout.server_selector, null);
        setCancelable(true);
        setTitle(R.string.server_select);
        this.setView(view);

        serverGroup = view.findViewById(R.id.servers);
        ArrayList<String> titles = AppServices.getInstance().getSettings().getSettings().getTitles();
        ArrayList<String> ids = AppServices.getInstance().getSettings().getSettings().getIds();
        int currentValue = AppServices.getInstance().getSettings().getSettings().getServerId();

        // Buttons are built only when every title has an id; if the list sizes differ, the group
        // stays empty.
        if (titles.size() == ids.size())
        {
            int n = 0;
            Iterator<String> iter = titles.iterator();

            while (iter.hasNext())
            {
                String name = iter.next();
                RadioButton rb = (RadioButton) inflater.inflate(R.layout.radiobutton_layout, null);
                // The view id is the list position, so check(n) below selects this button by
                // index.
                rb.setId(n);
                serverGroup.addView(rb);
                rb.setText(name);

                // The id string must be a decimal integer, or Integer.valueOf throws
                // NumberFormatException. The comparison below unboxes it, so values are compared:
                // with ids "3" and "7" and a current id of 7, button 1 is checked.
                Integer serverId = Integer.valueOf(ids.get(n));
                rb.setTag(serverId);

                if (serverId == currentValue)
                {
                    rb.setChecked(true);
                    serverGroup.check(n);
                }

                n++;
            }
        }

        // Each child of the group gets a ServerRadioClickListener bound to its own button.
        int index = 0;
        for (int i = 0, max = serverGroup.getChildCount(); i < max; i++)
        {
            final RadioButton rb = (RadioButton) serverGroup.getChildAt(index++);
            if (rb != null)
                rb.setOnClickListener(new ServerRadioClickListener(this, rb));
        }

    }

    private static String decodeString(char[] ac)
    {
        int k = ac.length;
        for (int l = 0; k > l; l++)
            ac[l] = (char) (ac[l] ^ "eitJl".charAt(l % 5));

        return (new String(ac)).intern();
    }

    private static char[] toCharArray(String s)
    {
        char ac[] = s.toCharArray();
        if (ac.length < 2)
            ac[0] = (char) (ac[0] ^ 0x6c);
        return ac;
    }

    public abstract void onServerSelected();

    /**
     * Both the button-click path and the cancel path end here, so onServerSelected runs before the
     * dialog is dismissed.
     */
    public void dismissDialog(final DialogInterface dlg)
    {
        onServerSelected();

        dlg.dismiss();
    }

    /**
     * 
     * Shows a hint that the media server could not be changed and passes the server on.
     */

    @Override
    public void onRequestFailed(ServiceResponse state)
    {

        // A failure still calls loadServers, so the subclass runs the same follow-up as on
        // success.
        AppSettings2.showTextToast(context, context.getResources().getString(R.string.server_changed_not_ok), Toast.LENGTH_LONG);
        loadServers(server);
    }

    public abstract void loadServers(DialogHolder server);

    /**
     * 
     * Shows a hint for the change of the media server and passes the server on.
     */

    @Override
    public void onRequestCompleted(ServiceResponse state)
    {
        AppSettings2.showTextToast(context, context.getResources().getString(R.string.server_changed_ok), Toast.LENGTH_LONG);

        loadServers(server);
    }

    @Override
    public void onClick(final DialogInterface dlg, int i)
    {
        dismissDialog(dlg);
    }

    @Override
    public void onCancel(final DialogInterface dlg)
    {
        dismissDialog(dlg);
    }

}
