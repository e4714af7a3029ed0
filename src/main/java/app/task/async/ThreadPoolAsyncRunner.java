package app.task.async;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

public final class ThreadPoolAsyncRunner implements AsyncRunner {

	@SuppressWarnings("unchecked")
	public <T> void execute2(final AsyncTask<T, ?, ?> task, final T... params) {
		// Each call makes a new two-thread pool and calls execute on it.
		Executors.newFixedThreadPool(2).execute(new Runnable() {

			public void run() {
				task.execute(params);
			}
		});
	}

}
