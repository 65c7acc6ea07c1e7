/*
 * Gets a Dropbox token on each resume, from saved preferences first and otherwise from the SDK's
 * sign-in result, and saves a new one. With a token it starts the shared DropboxClient and calls
 * the subclass's loadAccountInfo.
 */
package com.cytaro.zipfileextract.compressorfile.base;

import android.content.SharedPreferences;

import com.dropbox.core.android.Auth;

import app.dropbox.client.DropboxClient;

/**
 * Base of the screens that reach Dropbox: keeps the token that the SDK's sign-in hand-off gives
 * back and, once there is one, starts the client and loads the account.
 */
public abstract class BaseActivityDropBox extends BaseActivity {
    private static final String PREFERENCES = "dropbox";
    private static final String TOKEN = "access-token";

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        // A saved token wins, so the SDK is asked only while none is stored.
        if (token == null) {
            // Gives the token after the user comes back from the sign-in flow, and null otherwise.
            token = Auth.getOAuth2Token();
            // Stored, so later resumes skip the SDK.
            if (token != null) preferences.edit().putString(TOKEN, token).apply();
        }
        if (token != null) {
            // DropboxClient keeps the first client it built, so later calls reuse it.
            DropboxClient.init(token);
            // Runs on every resume that has a token, so the account is fetched again each time.
            loadAccountInfo();
        }
    }

    public boolean hasToken() {
        // Reads only the saved preference; a token the SDK holds but that is not yet saved does
        // not count.
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(TOKEN, null) != null;
    }

    public abstract void loadAccountInfo();
}
