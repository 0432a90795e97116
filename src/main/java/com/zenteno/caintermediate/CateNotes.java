package com.zenteno.caintermediate;

/**
 * One notes row under Std/Cate, as editbook writes it and allnotes lists it. dlink is the PDF's
 * download link and mb its size.
 */
public class CateNotes {
    String name,photo,views,mb,dlink;

    public CateNotes() {
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getViews() {
        return views;
    }

    public String getMb() {
        return mb;
    }

    public String getDlink() {
        return dlink;
    }
}
