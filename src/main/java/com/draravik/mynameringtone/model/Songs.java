package com.draravik.mynameringtone.model;

/**
 * One song of the device's music: the title shown in the list and the file path handed to the
 * cutter.
 */
public class Songs {
    private String title;
    private String path;

    /**
     * Both values are stored as given, null included.
     */
    public Songs(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
