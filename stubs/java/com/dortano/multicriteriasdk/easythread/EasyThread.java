// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.easythread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose next task can be given a thread name and a start delay:
 * easyThread.name("task").delay(3, TimeUnit.SECONDS).execute(runnable).
 */
public class EasyThread {

    private final ScheduledThreadPoolExecutor executor;
    private String nextName;
    private long nextDelay;
    private TimeUnit nextUnit = TimeUnit.MILLISECONDS;

    private EasyThread(int coreSize, int maxSize) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> new Thread(r, "EasyThread-" + count.incrementAndGet());
        // A scheduled pool never grows past its core size, so the larger of the two is used.
        executor = new ScheduledThreadPoolExecutor(Math.max(coreSize, maxSize), factory);
    }

    public synchronized EasyThread name(String name) {
        this.nextName = name;
        return this;
    }

    public synchronized EasyThread delay(long time, TimeUnit unit) {
        this.nextDelay = time;
        this.nextUnit = unit;
        return this;
    }

    public synchronized void execute(Runnable runnable) {
        String name = nextName;
        Runnable named = name == null ? runnable : () -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            try {
                runnable.run();
            } finally {
                thread.setName(old);
            }
        };
        executor.schedule(named, nextDelay, nextUnit);
        nextName = null;
        nextDelay = 0;
        nextUnit = TimeUnit.MILLISECONDS;
    }

    public ExecutorService getExecutorService() {
        return executor;
    }

    public static class Builder {
        private int coreSize = 1;
        private int maxSize = 1;

        public static Builder setCoreSize(int coreSize) {
            Builder builder = new Builder();
            builder.coreSize = coreSize;
            return builder;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(coreSize, maxSize);
        }
    }
}
