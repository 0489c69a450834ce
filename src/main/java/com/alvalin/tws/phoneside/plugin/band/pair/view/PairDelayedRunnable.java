/*
 * Runnable that, when run, has the pair screen check its listener and profile state.
 */
package com.alvalin.tws.phoneside.plugin.band.pair.view;

final class PairDelayedRunnable implements Runnable {
    private PairActivity activity;

    PairDelayedRunnable(PairActivity act) {
        activity = act;
    }

    public final void run() {
        activity.checkListenerAndProfile();
    }
}
