/*
 * Holds the reply to an account check: the inherited code and an optional Data with three boolean
 * states. Callers read the states through Data's getters after a null check on getData. toString
 * summarises the code and data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class CheckResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Appends the class name, the code and the data. A null data leaves nothing after "data: ".
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(CheckResponse.class.getSimpleName())
                .append(": code: ")
                .append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    public static final class Data {

        /**
         * All three flags start as false, so a new Data answers false for registered, verified and
         * activated until a setter stores another value or null.
         */
        @Nullable
        private Boolean registered = false;
        @Nullable
        private Boolean verified = false;
        @Nullable
        private Boolean activated = false;

        @Nullable
        public final Boolean getActivated() {
            return activated;
        }

        @Nullable
        public final Boolean getRegistered() {
            return registered;
        }

        @Nullable
        public final Boolean getVerified() {
            return verified;
        }

        public final void setActivated(@Nullable Boolean activated) {
            this.activated = activated;
        }

        public final void setRegistered(@Nullable Boolean registered) {
            this.registered = registered;
        }

        public final void setVerified(@Nullable Boolean verified) {
            this.verified = verified;
        }
    }
}
