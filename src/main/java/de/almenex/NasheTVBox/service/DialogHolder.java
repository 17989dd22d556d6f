/*
 * Pairs an AlertDialog with a View.OnClickListener so both can be passed around, set and read
 * together. The no-argument constructor leaves both null until the setters fill them.
 */
package de.almenex.NasheTVBox.service;

import android.app.AlertDialog;
import android.view.View;

public class DialogHolder
{
  private View.OnClickListener clickListener = null;
  private AlertDialog          dialog        = null;

  public DialogHolder()
  {
  }

  public DialogHolder(View.OnClickListener l, AlertDialog dlg)
  {
    clickListener = l;
    dialog = dlg;
  }

  public AlertDialog getDialog()
  {
    return dialog;
  }

  public void setDialog(AlertDialog dlg)
  {
    dialog = dlg;
  }

  public void setClickListener(View.OnClickListener l)
  {
    clickListener = l;
  }

  public View.OnClickListener getClickListener()
  {
    return clickListener;
  }
}
