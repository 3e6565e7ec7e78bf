package net.melmemex.topnewspapers.eventBus;

/**
 * Carries no data; only receiving this type matters to subscribers.
 */
public class StopProgress {
    //use this to update progressbar
    public StopProgress() {
    }

}
