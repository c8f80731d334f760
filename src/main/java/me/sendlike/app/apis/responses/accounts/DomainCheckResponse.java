/*
 * Holds the reply to a domain check: the inherited code and an optional Data giving the domain and
 * whether it is allowed. Callers must null-check getData before reading the flag. toString
 * summarises the code and data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DomainCheckResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * The output is "DomainCheckResponse: code: " plus the code, then ", data: " and the data, or
     * nothing when data is null.
     */
    @NotNull
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append(DomainCheckResponse.class.getSimpleName())
                .append(": code: ").append(this.getCode()).append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    public static final class Data {

        @Nullable
        private String domain;
        /**
         * allowed starts as false, so a Data whose flag was never set reads as not allowed. It
         * becomes null only if setAllowed(null) is called.
         */
        @Nullable
        private Boolean allowed = false;

        @Nullable
        public final Boolean getAllowed() {
            return this.allowed;
        }

        public final void setAllowed(@Nullable Boolean allowed) {
            this.allowed = allowed;
        }

        @Nullable
        public final String getDomain() {
            return this.domain;
        }

        public final void setDomain(@Nullable String domain) {
            this.domain = domain;
        }


    }
}
