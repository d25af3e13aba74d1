package com.evvilix.nature.ballon.beautiful.background.wallpapers;

/**
 * Plain data holder. Fields start as 0 or null.
 */
public class sudhan {

    public long count, startTime, endTime, priority, position;
    public String title, owner, label, device;
    public String group1Primary, group1Secondary, group2Primary, group2Secondary, group3Primary;
    public String group3Secondary, group4Primary, group4Secondary;
}
