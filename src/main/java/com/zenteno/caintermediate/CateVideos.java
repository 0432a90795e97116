package com.zenteno.caintermediate;

/**
 * One video row under Std/Cate, as editvideo writes it and allvideos lists it.
 */
public class CateVideos {
    String name,author,views,link;

    public CateVideos() {
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getViews() {
        return views;
    }

    public String getLink() {
        return link;
    }
}
