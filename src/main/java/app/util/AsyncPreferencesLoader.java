/*
 * Opens a SharedPreferences file away from the calling thread: loadPreferences wraps a PrefsLoader
 * in a FutureTask, queues it on a single-thread executor and returns the future. The optional
 * listener runs on that worker thread before the future completes, so it must not touch views
 * directly.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class AsyncPreferencesLoader {
	
	public static interface PrefsLoadedListener {
		void onLoaded(SharedPreferences prefs);
	}

	public static class PrefsLoader implements Callable<SharedPreferences> {

		public final Context context;
		public final String name;
		public final PrefsLoadedListener listener;

		public PrefsLoader(Context context, String name, PrefsLoadedListener listener) {
			this.context = context;
			this.name = name;
			this.listener = listener;
		}

		@Override
		public SharedPreferences call() {
			SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			if (listener != null) {
				listener.onLoaded(prefs);
			}

			return prefs;
		}
	}

	public final Executor executor;

	public AsyncPreferencesLoader() {
		// Each loader owns one worker thread, so loads queued on the same instance run one at a
		// time in submission order.
		executor = Executors.newSingleThreadExecutor();
	}

	public Future<SharedPreferences> loadPreferences(Context context, String name,
		                                                PrefsLoadedListener listener) {
		PrefsLoader loader = new PrefsLoader(context, name, listener);
		FutureTask<SharedPreferences> future = new FutureTask<SharedPreferences>(loader);
		executor.execute(future);
		
		return future;
	}
}
