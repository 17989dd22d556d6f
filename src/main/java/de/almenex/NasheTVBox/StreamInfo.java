/*
 * Immutable value holder: the three fields are set once in the constructor and read back by
 * getters, with the URL returned in its string form.
 */
package de.almenex.NasheTVBox;

import java.net.URL;

// What DownloadTask fetches: the file's URL, the name it is saved under and the package it installs
public class StreamInfo {
    private final URL url;
    private final String name;
    private final String label;

    public StreamInfo(URL url, String name, String label) {
        this.url = url;
        this.name = name;
        this.label = label;
    }

    public String getUrl() {
        // The URL is converted on each call; url must not be null or this throws.
        return url.toString();
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
