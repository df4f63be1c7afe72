package com.nordetra.analytics.scheduler;

import com.nordetra.analytics.NordetraLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Holds queued tasks and runs them on its own timer thread: every FLUSH_DELAY_MS a FlushTimerTask
 * flushes the queue and schedules the next one.
 */
public final class ReportScheduler {

    private static final long FLUSH_DELAY_MS = 10 * 1000;

    private final List<Task> tasks = new ArrayList<Task>();
    private final Timer timer = new Timer("nordetra-report", true);
    private boolean started = false;

    /** Schedules the first flush; later calls do nothing. */
    public synchronized void start() {
        if (!started) {
            started = true;
            scheduleNext();
        }
    }

    public void add(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Runs the tasks queued so far; called on the timer thread. Tasks added meanwhile wait for the next flush. */
    void flush() {
        List<Task> batch;
        synchronized (tasks) {
            batch = new ArrayList<Task>(tasks);
            tasks.clear();
        }
        for (Task task : batch) {
            try {
                task.execute();
            } catch (Throwable t) {
                // A failing task must not stop the timer thread.
                NordetraLog.info("nordetra", t.toString());
            }
        }
    }

    void scheduleNext() {
        timer.schedule(new FlushTimerTask(this), FLUSH_DELAY_MS);
    }
}
