package com.zenteno.caintermediate;

/**
 * One subject row under Std/Cate, as allbooks lists it. next tells what a tap opens ("c" chapters,
 * "n" notes, "v" videos) and chapter names that list.
 */
public class CateSubject {
    String photo,name,views,next,chapter;

    public CateSubject() {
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

    public String getNext() {
        return next;
    }

    public String getChapter() {
        return chapter;
    }
}
