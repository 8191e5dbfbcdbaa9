/*
 * The first get() starts the server on port 0 so the system picks a free port, then sets the
 * property; later calls return that same server. get() is synchronized so that two threads cannot
 * start two servers.
 */
package com.Blingwallpaper.hd;

import server.ApiServer;

/**
 * The replacement API server for tests: one per Robolectric sandbox, on a free loopback port that
 * the app's base-URL setting (system property app.api.baseUrl) is pointed at before the app's
 * network layer first reads it. Call get() before anything in the app touches the network.
 */
public final class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                // A failed start throws unchecked and leaves server null, so the next call tries
                // again.
                throw new IllegalStateException(e);
            }
            System.setProperty("app.api.baseUrl", server.getBaseUrl());
        }
        return server;
    }

    private TestServer() {
    }
}
