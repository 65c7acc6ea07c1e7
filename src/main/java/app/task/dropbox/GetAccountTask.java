/*
 * Loads the current Dropbox account on a background thread and hands the result or the error to a
 * Callback on the main thread.
 */
package app.task.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Fetches the signed-in Dropbox account in the background and reports it, or the failure, on the
 * main thread.
 */
public class GetAccountTask extends AsyncTask<Void, Void, FullAccount> {
    private final DbxClientV2 client;
    private final Callback callback;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it, so the
     * failure reaches the main thread.
     */
    private Exception exception;

    public interface Callback {
        void onComplete(FullAccount account);

        void onError(Exception e);
    }

    public GetAccountTask(DbxClientV2 client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            return client.users().getCurrentAccount();
        } catch (DbxException e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FullAccount account) {
        // The error is checked first, so a failed fetch never reaches onComplete with its null
        // account.
        if (exception != null) callback.onError(exception);
        else callback.onComplete(account);
    }
}
