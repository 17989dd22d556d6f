/*
 * Main menu actions. EnumSwitchMaps.menuSwitchMap turns each one into the case number that
 * MainMenuCancelListener switches on.
 */
package de.almenex.NasheTVBox;

public enum MenuItem {
    eTV,
    eVOD,
    eFavorites,
    eAudioTracks,
    eSettings,
    eFontSize,
    eServerChange,
    eLanguage,
    eArchiveMessage,
    eInformation,
    eExit
}
