package com.zendarel.gk.entity;

/**
 * Name and work shown on a placeholder row.
 */
public class Contact {
    private String name;
    private String work;

    public Contact(String name, String work) {
        this.name = name;
        this.work = work;
    }

    public String getName() {
        return name;
    }

    public String getWork() {
        return work;
    }
}
