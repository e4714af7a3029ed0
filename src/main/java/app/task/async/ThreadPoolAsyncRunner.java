package app.task.async;

import android.os.AsyncTask;

public final class ThreadPoolAsyncRunner implements AsyncRunner {

	@SuppressWarnings("unchecked")
	public <T> void execute(final AsyncTask<T, ?, ?> task, final T... params) {
		// Called on the main thread, like AsyncTask.execute; the task runs on the shared thread pool.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

}
