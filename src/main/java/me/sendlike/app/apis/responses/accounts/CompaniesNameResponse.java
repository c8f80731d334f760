/*
 * Holds a reply that pairs a company string with a domain string inside an optional Data, together
 * with the inherited code. toString reports both parts on one line.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompaniesNameResponse extends BaseResponse {

    private Data data;


    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * A null data renders as an empty tail after "data: "; otherwise Object's default text for
     * Data is appended.
     */
    @NotNull
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append(CompaniesNameResponse.class.getSimpleName())
                .append(": code: ").append(this.getCode()).append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    public static final class Data {

        /**
         * Both strings have no initializer and start null. The setters store any value, including
         * null, with no checks.
         */
        @Nullable
        private String company;
        @Nullable
        private String domain;

        @Nullable
        public final String getCompany() {
            return this.company;
        }

        public final void setCompany(@Nullable String company) {
            this.company = company;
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
