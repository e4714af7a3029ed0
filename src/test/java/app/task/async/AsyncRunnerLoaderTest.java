/*
 * Checks the ways an AsyncTask gets started: the runner from AsyncRunnerLoader, DirectAsyncRunner,
 * ThreadPoolAsyncRunner, and the serial queue of TaskExecutor. The run helper executes a JoinTask
 * and waits up to five seconds for its background result. It then drains the Robolectric main
 * looper so that onPostExecute has stored the posted value before it is read. Two MeetTasks share
 * one latch of two counts, so each returns true only if both were in doInBackground at the same
 * time.
 */
package app.task.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class AsyncRunnerLoaderTest {

    // Joins its parameters in the background; the result reaches onPostExecute on the main thread.
    static class JoinTask extends AsyncTask<String, Void, String> {
        /**
         * Set by onPostExecute on the main looper; it stays null until run idles that looper.
         */
        String posted;

        @Override
        protected String doInBackground(String... params) {
            // With "a" and "b" this gives "ab"; with no params it gives an empty string.
            return String.join("", params);
        }

        @Override
        protected void onPostExecute(String result) {
            posted = result;
        }
    }

    private static String run(AsyncRunner runner) throws Exception {
        JoinTask task = new JoinTask();
        runner.execute(task, "a", "b");
        assertEquals("ab", task.get(5, TimeUnit.SECONDS));
        // task.get only waits for doInBackground, and onPostExecute is still queued on the main
        // looper; without this idle, posted would be returned as null.
        shadowOf(Looper.getMainLooper()).idle();
        return task.posted;
    }

    @Test
    public void loaderGivesThreadPoolRunnerOnThisSdkAndItRunsTheTask() throws Exception {
        AsyncRunner runner = new AsyncRunnerLoader().get();
        // The test expects this concrete runner on the SDK level Robolectric runs here.
        assertTrue(runner instanceof ThreadPoolAsyncRunner);
        assertEquals("ab", run(runner));
    }

    @Test
    public void directRunnerRunsTheTask() throws Exception {
        assertEquals("ab", run(new DirectAsyncRunner()));
    }

    // Waits until a second one runs beside it.
    static class MeetTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shared by both tasks with a count of two: each counts down once and then waits for the
         * other.
         */
        final CountDownLatch running;
        Thread preExecuted;

        MeetTask(CountDownLatch running) {
            this.running = running;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the thread that called execute, so this records the caller's
            // thread for the check in the test.
            preExecuted = Thread.currentThread();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The await returns true only if the other task also counted down within five seconds,
            // which needs both running at once; if the second stayed queued behind the first, this
            // would time out and give false.
            running.countDown();
            try {
                return running.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait counts as not meeting the other task.
                return false;
            }
        }
    }

    @Test
    public void threadPoolRunnerStartsTasksOnTheCallingThreadAndRunsThemSideBySide() throws Exception {
        // One count per task, so neither wait can end until both have started.
        CountDownLatch running = new CountDownLatch(2);
        MeetTask first = new MeetTask(running);
        MeetTask second = new MeetTask(running);
        new ThreadPoolAsyncRunner().execute(first);
        new ThreadPoolAsyncRunner().execute(second);
        // Ten seconds covers each task's own five-second wait.
        assertTrue(first.get(10, TimeUnit.SECONDS));
        assertTrue(second.get(10, TimeUnit.SECONDS));
        assertSame(Thread.currentThread(), first.preExecuted);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serialQueueGoesOnAfterATaskFails() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The first task throws; if that stopped the queue, the second would never count down and
        // the await would give false after five seconds.
        TaskExecutor.getInstance().enqueue(() -> {
            throw new IllegalStateException("task failed");
        });
        TaskExecutor.getInstance().enqueue(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
