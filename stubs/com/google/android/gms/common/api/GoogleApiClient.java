/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves. It holds only
 * the members the game calls, and it never connects: Play Games sign-in is not rebuilt.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

    public boolean isConnected() {
        return false;
    }

    /**
     * The callbacks are kept, and never called since the client never connects.
     */
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }
}
