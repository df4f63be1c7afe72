/*
 * Holds one artist entry as three strings, an image reference in pthot, a name and a work, filled
 * by one of three constructors or by setters; nothing is checked, so any field may be null.
 */
package com.zendarel.gk.entity;

public class Artist {
    //艺术家头像

    private String pthot;
    //艺术家名字
    private String name;
    //艺术家的作品
    private String work;

    public Artist() {
    }

    /**
     * Leaves pthot null, so callers showing the image must expect that.
     */
    public Artist(String name, String work) {
        this.name = name;
        this.work = work;
    }

    public Artist(String pthot, String name, String work) {
        this.pthot = pthot;
        this.name = name;
        this.work = work;
    }

    public String getPthot() {
        return pthot;
    }

    public void setPthot(String pthot) {
        this.pthot = pthot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, e.g. pthot='null'.
        return "Artist{" +
                "pthot='" + pthot + '\'' +
                ", name='" + name + '\'' +
                ", work='" + work + '\'' +
                '}';
    }
}
