package com.evvilix.nature.ballon.beautiful.background.wallpapers;

/**
 * The remote config record: its count (roman) and the config itself (blanks). The remote store
 * builds it by class, so it keeps the no-argument constructor.
 */
public class viruses {

    public long roman;
    public sudhan blanks;
}
