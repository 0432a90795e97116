package com.zenteno.caintermediate;

/**
 * One chapter row under Std/Cate, as allchepters lists it. notes and videos name the lists that a
 * tap opens.
 */
public class CateChapter {
    String photo,name,views,notes,videos;

    public CateChapter() {
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getViews() {
        return views;
    }

    public String getNotes() {
        return notes;
    }

    public String getVideos() {
        return videos;
    }
}
