/*
 * Holds a password-reset reply: the inherited code and an optional Data with two link strings.
 * Callers take the strings from Data after checking that getData is not null. toString reports the
 * code and the data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForgetPasswordResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Appends the data after "data: ", or nothing when it is null. Data has no toString of its
     * own, so it prints as Object's default text.
     */
    @NotNull
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append(ForgetPasswordResponse.class.getSimpleName()).append(": code: ")
                .append(this.getCode()).append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    public static final class Data {

        /**
         * link and resetUrl both start null and are stored as given. Nothing here checks their
         * format.
         */
        @Nullable
        private String link;
        @Nullable
        private String resetUrl;

        @Nullable
        public final String getLink() {
            return this.link;
        }

        public final void setLink(@Nullable String link) {
            this.link = link;
        }

        @Nullable
        public final String getResetUrl() {
            return this.resetUrl;
        }

        public final void setResetUrl(@Nullable String resetUrl) {
            this.resetUrl = resetUrl;
        }


    }
}
