package com.syneno.bestfilter.free.callbacks;

/**
 * Told which picture-in-picture frame was chosen.
 */
public interface PositionPipCallbacks {
    void callPosPipClickListenner(int pos);
}
