/*
 * Runs on the scheduler as one queued job and hands its stored event type and payload to the
 * agent's send method when executed.
 */
package com.nordetra.analytics;

import com.nordetra.analytics.scheduler.Task;

final class SendDataTask extends Task {

    private ClientAgent agent;
    private final int eventType;
	private final String payload;

    SendDataTask(ClientAgent agent, int eventType, String payload) {
        this.agent = agent;
        this.eventType = eventType;
        this.payload = payload;
    }

	@Override
    public final void execute() {
        this.agent.send(eventType, this.payload);
    }
}
