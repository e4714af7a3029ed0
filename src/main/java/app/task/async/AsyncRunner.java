package app.task.async;

import android.os.AsyncTask;

/**
 * Starts an AsyncTask with its parameters; implementations choose the thread.
 */
public interface AsyncRunner {
	@SuppressWarnings("unchecked")
	/**
	 * 执行异步任务
	 * @param task
	 * @param params
	 */
	public abstract <T> void execute(AsyncTask<T, ?, ?> task, T... params);

}
