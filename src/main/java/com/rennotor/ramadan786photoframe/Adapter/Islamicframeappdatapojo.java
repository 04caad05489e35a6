/*
 * Immutable value holder. The constructor stores the name, icon URL and package id once, and the
 * three getters only read them back, with no setters to change them.
 */
package com.rennotor.ramadan786photoframe.Adapter;

/**
 * One more-apps entry, "name**iconUrl**packageId".
 */
public class Islamicframeappdatapojo {
    private String name;
    private String icon;
    private String pckgid;

    public Islamicframeappdatapojo(String name, String icon, String pckgid) {
        this.name = name;
        this.icon = icon;
        this.pckgid = pckgid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPckgid() {
        return pckgid;
    }
}
