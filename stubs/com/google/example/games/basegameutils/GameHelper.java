/*
 * Stand-in for the BaseGameUtils GameHelper of Google Play games services, which no registry here
 * serves. It holds only the members the game calls. Sign-in is not rebuilt: the player is never
 * signed in, and every sign-in attempt ends in onSignInFailed.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private int maxAutoSignInAttempts = 3;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return false;
    }

    /**
     * An automatic sign-in is tried when connecting on start is on and attempts are left; it
     * fails.
     */
    public void onStart(Activity activity) {
        if (connectOnStart && maxAutoSignInAttempts > 0) {
            signInFailed();
        }
    }

    public void onStop() {
    }

    public void beginUserInitiatedSignIn() {
        signInFailed();
    }

    private void signInFailed() {
        if (listener != null) {
            listener.onSignInFailed();
        }
    }
}
