/*
 * Acts when the main menu dialog is cancelled. If the menu is ready, the chosen MenuItem is turned
 * into a case number through EnumSwitchMaps.menuSwitchMap, and the matching screen, dialog or
 * command of ChannelsActivity is opened. If not, focus returns to where it was. Cases 14 to 17
 * pass their number straight on to handleCommand as the command code.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

import de.almenex.NasheTVBox.service.Channel;

class MainMenuCancelListener implements DialogInterface.OnCancelListener {
    final ChannelsActivity activity;

    MainMenuCancelListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface di) {
        // When the menu dialog does not report ready, no item is acted on and only the last focus
        // is restored.
        if (ChannelsActivity.getMenuDialog(activity).isReady()) {
            // The case numbers come from menuSwitchMap. For example, eVOD gives 1, eTV gives 2,
            // eExit gives 8 and eFontSize gives 14.
            switch (EnumSwitchMaps.menuSwitchMap[ChannelsActivity.getMenuDialog(activity).getMenuKind().ordinal()]) {
            default:
                break;
            case 1:
                // When currentViewWindow is 3, the VOD item leaves the TV list and sends command
                // 5673. In any other window it only restores the last focus.
                if (activity.currentViewWindow != 3) {
                    ChannelsActivity.restoreLastFocus(activity);
                } else {
                    ChannelsActivity.leaveTvList(activity);
                    activity.handleCommand(5673);
                }
                break;
            case 2:
                ChannelsActivity.showChannelGroups(activity);
                break;
            case 4:
                ChannelsActivity.showEpg(activity);
                break;
            case 12:
                activity.MediaInfo(null);
                break;
            case 3:
                ChannelsActivity.showFavorites(activity);
                break;
            case 5:
                ChannelsActivity.showSettings(activity);
                break;
            case 6:
                ChannelsActivity.showSearch(activity);
                break;
            case 7:
                ChannelsActivity.showAspectRatio(activity);
                break;
            case 8:
                // Focus goes to the exit dialog's positive button as soon as the dialog is shown.
                new ChannelsExitDialog(this, activity, R.string.exit).show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                break;
            case 9:
                new MenuAboutDialog(this, activity).show();
                break;
            case 10:
                // The selected channel is opened only while the channel list has focus and a row
                // is selected. Otherwise nothing happens.
                if (ChannelsActivity.getChannelListView(activity).isFocused()) {
                    final Channel ch = (Channel) ChannelsActivity.getChannelListView(activity).getSelectedItem();
                    if (ch != null) {
                        ChannelsActivity.openChannel(activity, ch);
                    }
                    break;
                }
                break;
            case 11:
                activity.AudiotrackSelect(null);
                break;
            case 13:
                ChannelsActivity.getPlaybackControls(activity).toggle();
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                // The number is looked up again rather than reused from the switch. For eLanguage
                // this sends 15.
                activity.handleCommand(EnumSwitchMaps.menuSwitchMap[ChannelsActivity.getMenuDialog(activity).getMenuKind().ordinal()]);
                break;
            }
            
        } else {
            ChannelsActivity.restoreLastFocus(activity);
        }
    }

}
