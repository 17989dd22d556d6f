/*
 * Positive-button handler of the parental code dialog. It reads the code typed into the password
 * field of the dialog's view and appends it to the shared StringBuffer. An empty code brings up a
 * warning toast; otherwise the code is stored on ChannelsActivity and the chosen program starts on
 * the EPG channel.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.Program;

class ProgramCodeClickListener implements DialogInterface.OnClickListener 
{
	ProgramCodeClickListener(final ChannelsActivity channelsActivity, final View view, final StringBuffer sb, final Program program) 
	{
	   this.owner = channelsActivity;
      this.view = view;
      this.sb = sb;
      this.program = program;
	}
	
	final ChannelsActivity owner;
	final View view;
	final StringBuffer sb;
	final Program program;
   
	public void onClick(final DialogInterface dialogInterface, final int n) 
	{
	   final EditText editText = view.findViewById(R.id.password);
	   // The text is appended rather than replacing the buffer, so a buffer that already holds
	   // text keeps it. Because of the trim, a code of only spaces counts as empty.
	   sb.append(editText.getText().toString().trim());
	   
		if (sb.toString().equals("")) 
		{
		   AppSettings2.showTextToast(owner, owner.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
		}
		else
		{
		   // The code is stored on the activity first, and only then does playback of the program
		   // start.
		   ChannelsActivity.setParentalCode(owner, sb.toString());
		   owner.playProgram(program, ChannelsActivity.getEpgChannel(owner));
		}
   }
}
