/*
 * Supplies ThreadPoolAsyncRunner on API 11 and above, otherwise DirectAsyncRunner.
 */
package app.task.async;

import app.task.VersionedProvider;

public final class AsyncRunnerLoader extends VersionedProvider<AsyncRunner> {

	public AsyncRunnerLoader() {
		super(AsyncRunner.class, new DirectAsyncRunner());

		addCandidate(11, ThreadPoolAsyncRunner.class.getName());
	}

}
