/*
 * Immutable holder for a service name, a code and a parsed Intent. It can only be made through
 * Builder, whose build() checks that all three are present.
 */
package com.altemex.msw.data;

import android.text.TextUtils;

import com.altemex.nlu.scheme.Intent;

public class ServiceIntent {
    private String service;
    private String code;
    private Intent intent;

    /**
     * This constructor is private, so Builder.build() is the only way to create an instance, and
     * every instance has passed its checks.
     */
    private ServiceIntent(String service, String code, Intent intent) {
        this.service = service;
        this.code = code;
        this.intent = intent;
    }

    public String getService() {
        return service;
    }

    public String getCode() {
        return code;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * The builder keeps its fields after build(), so one builder can produce several instances,
     * and later setter calls do not change instances already built.
     */
    public static class Builder {
        private String service;
        private String code;

        private Intent intent;

        public Builder setService(String service) {
            this.service = service;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public ServiceIntent build() {
            // TextUtils.isEmpty treats null and "" alike, so an empty service string also throws
            // NullPointerException.
            if (TextUtils.isEmpty(service)) {
                throw new NullPointerException("service is null");
            }

            if (TextUtils.isEmpty(code)) {
                throw new NullPointerException("code is null");
            }

            if (intent == null) {
                throw new NullPointerException("intent is null");
            }

            return new ServiceIntent(service, code, intent);
        }
    }
}
