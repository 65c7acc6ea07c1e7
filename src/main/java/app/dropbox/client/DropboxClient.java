/*
 * Holds one process-wide Dropbox client that init builds from an access token and getClient hands
 * out.
 */
package app.dropbox.client;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * The one Dropbox client, made from the user's access token.
 */
public class DropboxClient {
    private static DbxClientV2 client;

    public static void init(String accessToken) {
        // Only the first call builds the client, so a later call with another token keeps the
        // first one, and getClient returns null until init runs.
        if (client == null) {
            DbxRequestConfig config = DbxRequestConfig.newBuilder("zip-extractor").build();
            client = new DbxClientV2(config, accessToken);
        }
    }

    public static DbxClientV2 getClient() {
        return client;
    }
}
