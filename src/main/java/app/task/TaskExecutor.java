/*
 * Lazily created singleton that bundles a cached thread pool, a Timer and a serial queue. execute
 * and submit hand non-null tasks straight to the pool, so those tasks may run at the same time.
 * enqueue adds to SerialQueue, whose tasks run one after another in insertion order on one pool
 * thread at a time. shutdown stops the pool from taking new work and cancels the timer. Neither is
 * recreated, so any later use of the singleton's pool or timer is refused by the standard library.
 */
package app.task;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 线程管理者
 */
public class TaskExecutor {

	private static TaskExecutor instance;
	private ExecutorService threadPool;
	private Timer timer;
	private SerialQueue serialQueue;

	private TaskExecutor() {
		threadPool = Executors.newCachedThreadPool();
		timer = new Timer();
		serialQueue = new SerialQueue();
	}

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public ExecutorService getThreadPool() {
		return threadPool;
	}

	public Timer getTimer() {
		return timer;
	}

	public void execute(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		// Null tasks are dropped silently here and in submit and enqueue.
		threadPool.execute(runnable);
	}

	public void shutdown() {
		threadPool.shutdown();
		timer.cancel();
	}

	/**
	 * 提交任务
	 */
	public void submit(FutureTask runnable) {
		if (runnable == null) {
			return;
		}
		threadPool.submit(runnable);
	}

	/**
	 * 添加任务到队列
	 */
	public void enqueue(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		serialQueue.add(runnable);
	}

	/**
	 * 在线程池中按顺序逐个执行队列中的任务
	 */
	private class SerialQueue extends ConcurrentLinkedQueue<Runnable> {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized boolean add(final Runnable task) {
			super.add(task);
			// A size of one means the queue was empty before this add, so only then is a drainer
			// started; later adds just wait in line. The running task stays at the head until it
			// finishes, which is what keeps the size above one while a drainer is active.
			if (size() == 1) {
				threadPool.execute(new Runnable() {

					public void run() {
						Runnable runnable = task;
						do {
							try {
								// Catching RuntimeException keeps the drain loop going to the next
								// task, but an Error still ends it.
								runnable.run();
							} catch (RuntimeException e) {
								e.printStackTrace();
							}
							// This shares the lock with add. For example, with [A] running and B
							// added, the size is 2 so no second drainer starts, and after A this
							// step polls A and peeks B. If the queue empties, the next add sees a
							// size of one and starts a new drainer.
							synchronized (SerialQueue.this) {
								poll();
								runnable = peek();
							}
						} while (runnable != null);
					}
				});
			}
			return true;
		}

	}
}
