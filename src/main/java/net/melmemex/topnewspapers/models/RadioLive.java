package net.melmemex.topnewspapers.models;

/**
 * One radio channel: stream link (liveLink), web page link and a drawable resource id for its
 * logo.
 */
public class RadioLive {
    private int channnelId;
    private String ChannelName;
    private String liveLink;
    private String webLink;
    private int channelLogo;

    /**
     * Leaves the strings null and the ints 0.
     */
    public RadioLive() {
    }

    /**
     * channelId is stored in the field channnelId and read back through getChannnelId.
     */
    public RadioLive(int channelId, String channelName, String liveLink, String webLink, int channelLogo) {
        this.channnelId = channelId;
        ChannelName = channelName;
        this.liveLink = liveLink;
        this.webLink = webLink;
        this.channelLogo = channelLogo;
    }

    public int getChannnelId() {
        return channnelId;
    }

    public void setChannnelId(int channnelId) {
        this.channnelId = channnelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public void setLiveLink(String liveLink) {
        this.liveLink = liveLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public int getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(int channelLogo) {
        this.channelLogo = channelLogo;
    }
}
