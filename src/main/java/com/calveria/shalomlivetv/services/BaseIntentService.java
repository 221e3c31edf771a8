/*
 * Lets IntentService subclasses hand results from their worker thread to the shared event bus, so
 * that every post reaches the bus from the main thread rather than from the worker.
 */
package com.calveria.shalomlivetv.services;

import android.app.IntentService;
import android.os.Handler;
import android.os.Looper;

import com.calveria.shalomlivetv.events.BusProvider;

/**
 * IntentService whose work-thread results are posted on the bus from the main thread.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }

    protected void postEventOnMainThread(final Object event) {
        // A new main-looper Handler is made on each call, and the event is posted some time after
        // this method returns, not during it.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(event);
                    }
                });
    }
}
