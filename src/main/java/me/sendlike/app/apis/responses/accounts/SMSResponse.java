/*
 * Holds an SMS request reply: the inherited envelope plus a Data record with a code, a key, a
 * contact number stored as a Double, a country number and an expiry value. A toString prints the
 * code and the data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class SMSResponse extends BaseResponse {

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
        // Builds text such as "SMSResponse: code: X, data: " where X is getCode(). A null data
        // prints as nothing. A set data prints in Object's default form, class name plus hash,
        // because Data defines no toString.
        return SMSResponse.class.getSimpleName()+": code: "+getCode()+", data: "+(data == null ? "" : data);
    }

    public static final class Data {

        private String code, key;
        private Double contact;
        private Integer country;
        private Long expired;

        /**
         * contact, country and expired start at 0, while code and key stay null until set.
         */
        public Data() {
            contact = 0D;
            country = 0;
            expired = 0L;
        }

        public final String getCode() {
            return code;
        }

        public final Double getContact() {
            return contact;
        }

        public final Integer getCountry() {
            return country;
        }

        public final Long getExpired() {
            return expired;
        }

        public final String getKey() {
            return key;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setContact(Double contact) {
            this.contact = contact;
        }

        public final void setCountry(Integer country) {
            this.country = country;
        }

        public final void setExpired(Long expired) {
            this.expired = expired;
        }

        public final void setKey(String key) {
            this.key = key;
        }

    }

}
