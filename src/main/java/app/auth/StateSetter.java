/*
 * Access token tracker that writes each token passed to setState into the shared AppInitializer's
 * config field, replacing the earlier value.
 */
package app.auth;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public final class StateSetter extends AccessTokenTracker {
    public final AppInitializer target;

    public StateSetter(AppInitializer appInitializer) {
        this.target = appInitializer;
    }

    @Override
    public final void setState(AccessToken state) {
        this.target.config = state;
    }
}
