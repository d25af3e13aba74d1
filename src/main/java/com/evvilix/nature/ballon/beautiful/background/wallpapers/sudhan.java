/*
 * Plain holder of public long and String fields with no behaviour; callers set and read them
 * directly.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

public class sudhan {

    public long atma, joaquin, dynamics, bhajan, geography;
    public String moderator, deeptimoy, latinas, devices;
    public String upset11, upset12, upset21, upset22, upset31;
    public String upset32, upset41, upset42;
}
