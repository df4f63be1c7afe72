/*
 * A timer callback that, each time it fires, makes its scheduler flush and only then calls
 * scheduleNext on it.
 */
package com.nordetra.analytics.scheduler;

import java.util.TimerTask;

final class FlushTimerTask extends TimerTask
{
  private ReportScheduler owner;

  FlushTimerTask(ReportScheduler scheduler)
  {
    this.owner = scheduler;
  }

  @Override
  public final void run()
  {
    this.owner.flush();
    this.owner.scheduleNext();
  }
}
