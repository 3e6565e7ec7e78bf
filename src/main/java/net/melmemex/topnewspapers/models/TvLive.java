/*
 * Set once in the constructor and never changed afterwards; of its four fields, only the web link
 * and the logo id have getters.
 */
package net.melmemex.topnewspapers.models;

/**
 * One live TV channel: its web page link and a drawable resource id for its logo.
 */
public class TvLive {
    private int channelId;
    private String channelName;
    private String webLink;
    private int tvlogo;

    public TvLive(int channelId, String channelName, String webLink, int tvlogo) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.webLink = webLink;
        this.tvlogo = tvlogo;
    }

    public String getWebLink() {
        return webLink;
    }

    public int getTvlogo() {
        return tvlogo;
    }
}
