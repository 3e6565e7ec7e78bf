/*
 * Data holder for one radio channel: an id, a name, two link strings and an int logo. The fields
 * are filled either all at once through the full constructor, or one by one through the empty
 * constructor and the setters.
 */
package net.melmemex.topnewspapers.models;

public class RadioLive {
    private int channelId;
    private String channelName;
    private String liveLink;
    private String webLink;
    private int channelLogo;

    public RadioLive() {
    }

    /**
     * Arguments are taken in field order: id, name, live link, web link, logo.
     */
    public RadioLive(int channelId, String channelName, String liveLink, String webLink, int channelLogo) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.liveLink = liveLink;
        this.webLink = webLink;
        this.channelLogo = channelLogo;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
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
