package app.auth;

import login.StateListener;

import login.LoginBridge;

/**
 * Listener that stores each login state it receives into the initializer's config field, replacing
 * any earlier value.
 */
public final class StateSetter extends StateListener {
    public final AppInitializer target;

    public StateSetter(AppInitializer appInitializer) {
        this.target = appInitializer;
    }

    @Override
    public final void setState(LoginBridge state) {
        this.target.config = state;
    }
}
