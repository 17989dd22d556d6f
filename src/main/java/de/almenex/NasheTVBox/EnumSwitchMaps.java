package de.almenex.NasheTVBox;

// Switch maps of the main menu's action (MenuItem) and of the groups dialog's mode (ContentType2)
class EnumSwitchMaps {

    // the case numbers of ExitCancelListener; 14..17 are the command codes of ChannelsActivity.handleCommand
    static final int[] menuSwitchMap = new int[MenuItem.values().length];

    static final int[] groupSwitchMap = new int[ContentType2.values().length];

    static {
        try {
            menuSwitchMap[MenuItem.eVOD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eTV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eFavorites.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eSettings.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eExit.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eInformation.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eAudioTracks.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eFontSize.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eLanguage.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eServerChange.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            menuSwitchMap[MenuItem.eArchiveMessage.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupSwitchMap[ContentType2.eGroups.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            groupSwitchMap[ContentType2.eShowMainMenu.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
