package com.syneno.bestfilter.free.touchscreen;

/**
 * Touch listener of the picture-in-picture centre photo: one finger drags it, two fingers scale
 * it. It does not rotate and has no tap callback.
 */
public class MultiTouchListenerPip extends TransformTouchListener {

    public MultiTouchListenerPip() {
        super(false);
    }
}
