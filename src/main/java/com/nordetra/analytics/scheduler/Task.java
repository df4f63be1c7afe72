package com.nordetra.analytics.scheduler;

/**
 * A unit of work queued on a {@link ReportScheduler}; run on the scheduler's timer thread.
 */
public abstract class Task {

    public abstract void execute();
}
