/*
 * Posted by AgentManager.updateUserInfo(int, int); at run time it finds the agent and branches on
 * code. For example, code 0 calls registerCallback with an UpdateUserInfoCallback, while code 2
 * calls initWithCode with an UpdateUserInfoFallbackCallback and 2. A missing agent means nothing
 * runs.
 */
package com.sdk.core;

import com.plugin.base.PluginCallbacks;

public class UpdateUserInfoTask implements Runnable {
    final int agentId;
    private final int code;

    public UpdateUserInfoTask(AgentManager manger, int agentId, int code) {
        this.agentId = agentId;
        this.code = code;
    }

    @Override
    public void run() {
        PluginCallbacks agent = AgentManager.getInstance().getAgent(this.agentId);
        if (agent != null) {
            if (code == 0) {
                agent.registerCallback(new UpdateUserInfoCallback(this));
            } else {
                agent.initWithCode(new UpdateUserInfoFallbackCallback(this), code);
            }

        }
    }
}
