/*
 * Models an authenticated-account reply: the inherited code plus an optional Data holding two
 * identifier strings, three status flags, display strings and a star value. getData is marked
 * @Nullable because data stays null until setData runs. Callers read the flags and identifiers
 * through Data's getters. toString gives a one-line summary for logging.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class AuthenticatedResponse extends BaseResponse {

    private Data data;

    @Nullable
    public final Data getData() {
        return data;
    }

    public final void setData(@Nullable Data data) {
        this.data = data;
    }

    /**
     * Produces for example "AuthenticatedResponse: code: 200, data: " when the code is 200 and
     * data is null. A non-null data adds Object's default text, since Data does not override
     * toString.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(AuthenticatedResponse.class.getSimpleName())
                .append(": code: ")
                .append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    /**
     * Plain holder for the account fields. The getters return each stored value unchanged and the
     * setters store whatever they are given, including null.
     */
    public static final class Data {

        @Nullable
        private String uid;
        @Nullable
        private String sid;
        /**
         * verified, activated and blocked start as false instead of null. Unboxing them is safe
         * until a setter is passed null; after that, using the value in an if statement throws
         * NullPointerException.
         */
        @Nullable
        private Boolean verified = false;
        @Nullable
        private Boolean activated = false;
        @Nullable
        private Boolean blocked = false;
        /**
         * name, profile and additional have no initializer, so like uid and sid they are null
         * until set.
         */
        @Nullable
        private String name;
        @Nullable
        private String profile;
        @Nullable
        private String additional;
        /**
         * stars starts at 0.0F and is a boxed Float, so it can still be set to null.
         */
        @Nullable
        private Float stars = 0.0F;

        @Nullable
        public final Boolean getActivated() {
            return activated;
        }

        @Nullable
        public final String getAdditional() {
            return additional;
        }

        @Nullable
        public final Boolean getBlocked() {
            return blocked;
        }

        @Nullable
        public final String getName() {
            return name;
        }

        @Nullable
        public final String getProfile() {
            return profile;
        }

        @Nullable
        public final String getSid() {
            return sid;
        }

        @Nullable
        public final Float getStars() {
            return stars;
        }

        @Nullable
        public final String getUid() {
            return uid;
        }

        @Nullable
        public final Boolean getVerified() {
            return verified;
        }

        public final void setActivated(@Nullable Boolean activated) {
            this.activated = activated;
        }

        public final void setAdditional(@Nullable String additional) {
            this.additional = additional;
        }

        public final void setBlocked(@Nullable Boolean blocked) {
            this.blocked = blocked;
        }

        public final void setName(@Nullable String name) {
            this.name = name;
        }

        public final void setProfile(@Nullable String profile) {
            this.profile = profile;
        }

        public final void setSid(@Nullable String sid) {
            this.sid = sid;
        }

        public final void setStars(@Nullable Float stars) {
            this.stars = stars;
        }

        public final void setUid(@Nullable String uid) {
            this.uid = uid;
        }

        public final void setVerified(@Nullable Boolean verified) {
            this.verified = verified;
        }
    }
}
