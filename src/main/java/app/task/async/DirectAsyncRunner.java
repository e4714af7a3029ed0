/*
 * Runs the task through plain AsyncTask.execute, passing the parameters unchanged.
 */
package app.task.async;

import android.os.AsyncTask;

public final class DirectAsyncRunner implements AsyncRunner {

	@SuppressWarnings("unchecked")
	public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
		task.execute(params);
	}

}
