/*
 * Holds the sign-up reply: the inherited envelope plus a Data record with the new account's sid,
 * uid, token, name and email and its verified and activated flags, filled by setters after
 * construction. Unlike SignInResponse.Data, it carries no blocked flag, profile or additional
 * text.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class SignUpResponse extends BaseResponse {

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
        // Same format as the other replies: the class name, the code from getCode(), then the data
        // in Object's default form, or nothing when data is null.
        return SignUpResponse.class.getSimpleName()+": code: "+getCode()+", data: "+(data == null ? "" : data);
    }

    public static final class Data {

        private Boolean verified, activated;
        private String sid, uid, token, name, email;

        /**
         * Both flags start false; the five strings stay null until set.
         */
        public Data() {
            verified = activated = false;
        }

        public final Boolean getActivated() {
            return activated;
        }

        public final String getEmail() {
            return email;
        }

        public final String getName() {
            return name;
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

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setName(String name) {
            this.name = name;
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
