/*
 * Posted by AgentManager.login(int); at run time it finds the agent and starts initSdk with a
 * LoginCallback holding this task. The manager argument isn't stored.
 */
package com.sdk.core;

import com.plugin.base.PluginCallbacks;

public class LoginTask implements Runnable {
    final int agentId;

    public LoginTask(AgentManager manager, int agentId) {
        this.agentId = agentId;
    }

    @Override
    public void run() {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(agentId);
        if (agent != null) {
            agent.initSdk(new LoginCallback(this));
        }
    }
}
