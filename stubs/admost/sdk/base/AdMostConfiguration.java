// Stand-in for the AdMost ad SDK's AdMostConfiguration and its builder (admost.sdk.base): the app
// id and the debug UI-warnings flag.
package admost.sdk.base;

import android.app.Activity;

public class AdMostConfiguration {

    private final String appId;
    private final boolean showUIWarningsForDebuggableBuild;

    private AdMostConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.showUIWarningsForDebuggableBuild = builder.showUIWarningsForDebuggableBuild;
    }

    @Override
    public String toString() {
        return "AdMostConfiguration{appId=" + appId + ", showUIWarningsForDebuggableBuild=" + showUIWarningsForDebuggableBuild + "}";
    }

    public static class Builder {
        private final String appId;
        private boolean showUIWarningsForDebuggableBuild = true;

        public Builder(Activity activity, String appId) {
            this.appId = appId;
        }

        public Builder showUIWarningsForDebuggableBuild(boolean show) {
            this.showUIWarningsForDebuggableBuild = show;
            return this;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration(this);
        }
    }
}
