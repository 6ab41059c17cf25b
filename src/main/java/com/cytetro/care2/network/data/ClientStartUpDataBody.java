package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

/**
 * Body of request for client start-up data.
 */
public class ClientStartUpDataBody {
    private DateTime Since;

    /**
     * When this constructor is used, Since stays null.
     */
    public ClientStartUpDataBody() {
    }

    public ClientStartUpDataBody(DateTime since) {
        Since = since;
    }
}
