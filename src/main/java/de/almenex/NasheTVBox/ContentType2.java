package de.almenex.NasheTVBox;

public enum ContentType2 {
    eGroups,
    eShowMainMenu
}
