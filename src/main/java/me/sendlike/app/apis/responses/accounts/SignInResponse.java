/*
 * Holds the sign-in reply: the inherited envelope plus a Data record with the account's
 * identifiers, token, contact and profile text, and three flags for blocked, verified and
 * activated. A toString prints the code and the data. Data is a mutable holder filled by setters
 * after construction.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class SignInResponse extends BaseResponse {

    /**
     * Null until setData runs; toString handles that case, but getData returns it as is.
     */
    private Data data;

    @SuppressWarnings("unused")
    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints "SignInResponse: code: " with getCode(), then ", data: " followed by nothing when
        // data is null. Otherwise, as Data has no toString, it prints Object's class-name-and-hash
        // form.
        return SignInResponse.class.getSimpleName()+": code: "+getCode()+", data: "+(data == null ? "" : data);
    }

    public static final class Data {

        private Boolean blocked, verified, activated;
        private String sid, uid, token, name, email, profile, additional;

        /**
         * All three flags start false, so an account with no flag values set reads as not blocked,
         * not verified and not activated; sid, uid, token, name, email, profile and additional
         * stay null.
         */
        public Data() {
            blocked = verified = activated = false;
        }

        public final Boolean getActivated() {
            return activated;
        }

        public final String getAdditional() {
            return additional;
        }

        public final Boolean getBlocked() {
            return blocked;
        }

        public final String getEmail() {
            return email;
        }

        public final String getName() {
            return name;
        }

        public final String getProfile() {
            return profile;
        }

        public final String getSid() {
            return sid;
        }

        public final String getToken() {
            return token;
        }

        public final String getUid() {
            return uid;
        }

        public final Boolean getVerified() {
            return verified;
        }

        public final void setActivated(Boolean activated) {
            this.activated = activated;
        }

        public final void setAdditional(String additional) {
            this.additional = additional;
        }

        public final void setBlocked(Boolean blocked) {
            this.blocked = blocked;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setProfile(String profile) {
            this.profile = profile;
        }

        public final void setSid(String sid) {
            this.sid = sid;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }

        public final void setVerified(Boolean verified) {
            this.verified = verified;
        }

    }

}
