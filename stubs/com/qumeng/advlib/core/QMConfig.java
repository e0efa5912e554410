// Stand-in for the QuMeng ad SDK (not rebuilt): its start-up settings.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    public final QMCustomControl customControl;
    /** Null when the app did not say. */
    public final Boolean agreePrivacyStrategy;

    private QMConfig(QMCustomControl customControl, Boolean agreePrivacyStrategy) {
        this.customControl = customControl;
        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    public static class Builder {
        private QMCustomControl customControl;
        private Boolean agreePrivacyStrategy;

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            this.agreePrivacyStrategy = agree;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(customControl, agreePrivacyStrategy);
        }
    }
}
