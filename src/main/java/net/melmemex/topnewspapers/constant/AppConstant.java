/*
 * Gathers fixed string keys in one place so that code writing and reading the same entry uses
 * identical text.
 */
package net.melmemex.topnewspapers.constant;

public class AppConstant {

    public static final String LastPlayIndex= "lastPlayIndex";
    public static final String PlayPause = "PlayPause";
    public static final String channelName = "channelName";
    public static final String OpenPlayer = "OpenPlayer";
    /**
     * The stored text is "ChannelOne", not "ChannelID", so the constant must be used rather than
     * its name.
     */
    public static final String ChannelID = "ChannelOne";

    public static final String MusicPref = "MusicPref";
    public static final String Playing = "Playing";

}
