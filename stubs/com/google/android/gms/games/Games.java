/*
 * Stand-in for Google Play services games' Games entry points, which no registry here serves. It
 * holds only the members the game calls. Like the real API, each call needs a connected client,
 * and the stand-in client never connects, so each call throws IllegalStateException.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final RequestsApi Requests = new RequestsApi();

    private Games() {
    }

    private static void checkConnected(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class LeaderboardsApi {

        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            checkConnected(apiClient);
            return new Intent();
        }
    }

    public static final class RequestsApi {

        public Intent getSendIntent(GoogleApiClient apiClient, int type, byte[] data, int requestLifetimeDays, Bitmap icon, String description) {
            checkConnected(apiClient);
            return new Intent();
        }
    }
}
