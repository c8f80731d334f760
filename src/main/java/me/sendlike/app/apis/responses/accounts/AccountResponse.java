/*
 * Holds one account reply: the code inherited from BaseResponse and an optional Data with an
 * identifier and a few numeric body values. Nothing here fills data, so callers of getData must
 * handle null. toString joins the code and the data into one readable line.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class AccountResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Builds "AccountResponse: code: " followed by getCode(), then ", data: " and the data. With
     * data null the text ends right after "data: ". Otherwise it shows Object's default
     * class-and-hash text, because Data defines no toString.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(AccountResponse.class.getSimpleName())
                .append(": code: ")
                .append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    public static final class Data {

        @Nullable
        private String uid;
        @Nullable
        private Integer sex = 0;
        @Nullable
        private Integer age = 0;
        @Nullable
        private Double height = 0.0;
        @Nullable
        private Double weight = 0.0;

        @Nullable
        public final Integer getAge() {
            return age;
        }

        @Nullable
        public final Double getHeight() {
            return height;
        }

        @Nullable
        public final Integer getSex() {
            return sex;
        }

        @Nullable
        public final String getUid() {
            return uid;
        }

        @Nullable
        public final Double getWeight() {
            return weight;
        }

        public final void setAge(@Nullable Integer age) {
            this.age = age;
        }

        public final void setHeight(@Nullable Double height) {
            this.height = height;
        }

        public final void setSex(@Nullable Integer sex) {
            this.sex = sex;
        }

        public final void setUid(@Nullable String uid) {
            this.uid = uid;
        }

        public final void setWeight(@Nullable Double weight) {
            this.weight = weight;
        }
    }
}
