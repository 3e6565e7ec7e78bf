package net.melmemex.topnewspapers.eventBus;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class ResetPlayButton {
    //used for reset button play pause
    public ResetPlayButton() {

    }
}
