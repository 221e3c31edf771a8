package com.calveria.shalomlivetv.events;

import com.squareup.otto.Bus;

/**
 * The one Otto bus shared by the whole app.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
