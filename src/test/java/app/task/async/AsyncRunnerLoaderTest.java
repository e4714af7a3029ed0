package app.task.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncRunnerLoaderTest {

    // Joins its parameters in the background; the result reaches onPostExecute on the main thread.
    static class JoinTask extends AsyncTask<String, Void, String> {
        String posted;

        @Override
        protected String doInBackground(String... params) {
            return String.join("", params);
        }

        @Override
        protected void onPostExecute(String result) {
            posted = result;
        }
    }

    private static String run(AsyncRunner runner) throws Exception {
        JoinTask task = new JoinTask();
        runner.execute2(task, "a", "b");
        assertEquals("ab", task.get(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return task.posted;
    }

    @Test
    public void loaderGivesThreadPoolRunnerOnThisSdkAndItRunsTheTask() throws Exception {
        AsyncRunner runner = new AsyncRunnerLoader().get();
        assertTrue(runner instanceof ThreadPoolAsyncRunner);
        assertEquals("ab", run(runner));
    }

    @Test
    public void directRunnerRunsTheTask() throws Exception {
        assertEquals("ab", run(new DirectAsyncRunner()));
    }
}
