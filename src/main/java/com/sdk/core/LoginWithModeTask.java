/*
 * Posted by AgentManager.login(int, int); at run time it finds the agent and calls
 * requestOrderStatus with the stored orderId and a LoginWithModeCallback. A missing agent means
 * nothing runs and no result is sent.
 */
package com.sdk.core;

import com.plugin.base.PluginCallbacks;

public class LoginWithModeTask implements Runnable {
    final int agentId;
    private final int orderId;

    public LoginWithModeTask(AgentManager manger, int agentId, int orderId) {
        this.agentId = agentId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(this.agentId);
        if (agent != null) {
            agent.requestOrderStatus(this.orderId, new LoginWithModeCallback(this));
        }
    }
}
