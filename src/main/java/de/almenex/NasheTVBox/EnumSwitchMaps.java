/*
 * Turns enum ordinals into fixed case numbers so switches elsewhere can use plain ints. Both
 * arrays are sized from values() and filled once in the static block, and any slot left unset
 * stays 0.
 */
package de.almenex.NasheTVBox;

// Switch maps of the main menu's action (MenuItem) and of the groups dialog's mode (GroupsDialogMode)
class EnumSwitchMaps {

    // the case numbers of MainMenuCancelListener; 14..17 are the command codes of ChannelsActivity.handleCommand
    static final int[] menuSwitchMap = new int[MenuItem.values().length];

    /**
     * Indexed by GroupsDialogMode.ordinal(). eGroups gives 1 and eShowMainMenu gives 2.
     */
    static final int[] groupSwitchMap = new int[GroupsDialogMode.values().length];

    static {
        // Every MenuItem constant gets its own distinct number here. For example, eVOD.ordinal()
        // is 1 and is mapped to 1, while eTV.ordinal() is 0 and is mapped to 2.
        menuSwitchMap[MenuItem.eVOD.ordinal()] = 1;
        menuSwitchMap[MenuItem.eTV.ordinal()] = 2;
        menuSwitchMap[MenuItem.eFavorites.ordinal()] = 3;
        menuSwitchMap[MenuItem.eSettings.ordinal()] = 5;
        menuSwitchMap[MenuItem.eExit.ordinal()] = 8;
        menuSwitchMap[MenuItem.eInformation.ordinal()] = 9;
        menuSwitchMap[MenuItem.eAudioTracks.ordinal()] = 11;
        menuSwitchMap[MenuItem.eFontSize.ordinal()] = 14;
        menuSwitchMap[MenuItem.eLanguage.ordinal()] = 15;
        menuSwitchMap[MenuItem.eServerChange.ordinal()] = 16;
        menuSwitchMap[MenuItem.eArchiveMessage.ordinal()] = 17;
        groupSwitchMap[GroupsDialogMode.eGroups.ordinal()] = 1;
        groupSwitchMap[GroupsDialogMode.eShowMainMenu.ordinal()] = 2;
    }
}
