/*
 * Carries a matching-criteria reply: the inherited code and an optional Data made of filter
 * values. These include location and education strings, a contact flag, min/max pairs for age and
 * height, integer categories and a distance value. Callers null-check getData and then read each
 * criterion through its getter. toString gives a one-line summary of the code and data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class MatchingResponse extends BaseResponse {

    private Data data;

    @Nullable
    public final Data getData() {
        return data;
    }

    public final void setData(@Nullable Data data) {
        this.data = data;
    }

    /**
     * Yields "MatchingResponse: code: " plus the code, then ", data: " followed by Object's
     * default text for Data, or by nothing when data is null.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(MatchingResponse.class.getSimpleName())
                .append(": code: ")
                .append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }


    /**
     * state and edu are the only fields without an initializer, so they start null. Every other
     * field starts at false, 0 or 0.0F.
     */
    public static final class Data {

        @Nullable
        private String state;
        @Nullable
        private String edu;
        /**
         * nocontact starts false. Unboxing it in a condition throws NullPointerException only
         * after it has been set to null.
         */
        @Nullable
        private Boolean nocontact = false;
        /**
         * The two age bounds are stored independently, each exactly as given. Keeping min and max
         * in a sensible order is left to whoever sets them.
         */
        @Nullable
        private Integer age_min = 0;
        @Nullable
        private Integer age_max = 0;
        /**
         * The height bounds are Floats and are likewise stored one by one, starting at 0.0F.
         */
        @Nullable
        private Float height_min = 0.0F;
        @Nullable
        private Float height_max = 0.0F;
        /**
         * religion, smoke, drink and body are plain Integer values that start at 0. Their meanings
         * are not defined here.
         */
        @Nullable
        private Integer religion = 0;
        @Nullable
        private Integer smoke = 0;
        @Nullable
        private Integer drink = 0;
        @Nullable
        private Integer body = 0;
        /**
         * meters is a Float starting at 0.0F.
         */
        @Nullable
        private Float meters = 0.0F;

        @Nullable
        public final Integer getAge_max() {
            return age_max;
        }

        @Nullable
        public final Integer getAge_min() {
            return age_min;
        }

        @Nullable
        public final Integer getBody() {
            return body;
        }

        @Nullable
        public final Integer getDrink() {
            return drink;
        }

        @Nullable
        public final String getEdu() {
            return edu;
        }

        @Nullable
        public final Float getHeight_max() {
            return height_max;
        }

        @Nullable
        public final Float getHeight_min() {
            return height_min;
        }

        @Nullable
        public final Float getMeters() {
            return meters;
        }

        @Nullable
        public final Boolean getNocontact() {
            return nocontact;
        }

        @Nullable
        public final Integer getReligion() {
            return religion;
        }

        @Nullable
        public final Integer getSmoke() {
            return smoke;
        }

        @Nullable
        public final String getState() {
            return state;
        }

        /**
         * Every setter here replaces the stored value directly. Passing null discards the zero or
         * false initial value.
         */
        public final void setAge_max(@Nullable Integer age_max) {
            this.age_max = age_max;
        }

        public final void setAge_min(@Nullable Integer age_min) {
            this.age_min = age_min;
        }

        public final void setBody(@Nullable Integer body) {
            this.body = body;
        }

        public final void setDrink(@Nullable Integer drink) {
            this.drink = drink;
        }

        public final void setEdu(@Nullable String edu) {
            this.edu = edu;
        }

        public final void setHeight_max(@Nullable Float height_max) {
            this.height_max = height_max;
        }

        public final void setHeight_min(@Nullable Float height_min) {
            this.height_min = height_min;
        }

        public final void setMeters(@Nullable Float meters) {
            this.meters = meters;
        }

        public final void setNocontact(@Nullable Boolean nocontact) {
            this.nocontact = nocontact;
        }

        public final void setReligion(@Nullable Integer religion) {
            this.religion = religion;
        }

        public final void setSmoke(@Nullable Integer smoke) {
            this.smoke = smoke;
        }

        public final void setState(@Nullable String state) {
            this.state = state;
        }


    }
}
