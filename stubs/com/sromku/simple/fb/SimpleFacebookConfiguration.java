// Stand-in for the Facebook sharing library: there is no sign-in here.
package com.sromku.simple.fb;

import com.facebook.login.DefaultAudience;

public class SimpleFacebookConfiguration {

    public static class Builder {

        /**
         * Every setter ignores its value and build() returns an empty configuration, unlike the
         * library's builder, which keeps them.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            return this;
        }

        public Builder setDefaultAudience(DefaultAudience audience) {
            return this;
        }

        public Builder setAskForAllPermissionsAtOnce(boolean atOnce) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration();
        }
    }
}
