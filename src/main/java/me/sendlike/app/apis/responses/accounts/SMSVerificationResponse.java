/*
 * Holds the reply to an SMS verification: the inherited envelope plus a Data record with one
 * authkey string, and a toString that prints the code and data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class SMSVerificationResponse extends BaseResponse {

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
        return SMSVerificationResponse.class.getSimpleName()+": code: "+getCode()+", data: "+(data == null ? "" : data);
    }

    /**
     * authkey has no default and stays null until setAuthkey runs.
     */
    public static final class Data {

        private String authkey;

        public final String getAuthkey() {
            return authkey;
        }

        public final void setAuthkey(String authkey) {
            this.authkey = authkey;
        }

    }

}
