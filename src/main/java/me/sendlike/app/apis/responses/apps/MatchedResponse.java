/*
 * Carries a reply whose payload is an array of match entries, reusing the element type nested in
 * MatchingsResponse; both data and its users array stay null until their setters run.
 */
package me.sendlike.app.apis.responses.apps;

import me.sendlike.app.apis.responses.accounts.MatchingsResponse;
import me.sendlike.app.apis.responses.base.BaseResponse;

public final class MatchedResponse extends BaseResponse {

    public static final class Data {
        private MatchingsResponse.Matching[] users;

        public final MatchingsResponse.Matching[] getUsers() {
            return this.users;
        }

        public final void setUsers(MatchingsResponse.Matching[] users) {
            this.users = users;
        }
    }

    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }
}
