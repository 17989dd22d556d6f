/*
 * Modes of the groups dialog. EnumSwitchMaps.groupSwitchMap turns them into the case numbers 1 and
 * 2.
 */
package de.almenex.NasheTVBox;

public enum GroupsDialogMode {
    eGroups,
    eShowMainMenu
}
