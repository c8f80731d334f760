/*
 * Carries a list-of-matches reply. Data holds a star count, an array of Matching entries and a
 * Limit. Each Matching flattens one candidate's profile plus its match and star state into a
 * single object. Limit groups count, min, authorization, company and a passed flag. Callers
 * null-check getData, then read getLimit and iterate getMatchings, both of which may be null.
 * toString prints the code and data on one line.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class MatchingsResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Appends the data after "data: ", or nothing if it is null. Data has no toString, so the
     * default class-and-hash text appears.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(MatchingsResponse.class.getSimpleName())
                .append(": code: ")
                .append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    /**
     * Plain holder: starCount starts at 0, while matchings and limit start null.
     */
    public static final class Data {


        /**
         * starCount is a boxed Integer, so it can be reset to null through its setter.
         */
        @Nullable
        private Integer starCount = 0;
        /**
         * matchings has no initializer. A for-each loop over getMatchings() on a new Data throws
         * NullPointerException unless the caller checks for null first.
         */
        @Nullable
        private Matching[] matchings;
        @Nullable
        private Limit limit;

        @Nullable
        public final Limit getLimit() {
            return limit;
        }

        /**
         * Returns the stored array itself rather than a copy, so writes to its elements change
         * this Data.
         */
        @Nullable
        public final Matching[] getMatchings() {
            return matchings;
        }

        @Nullable
        public final Integer getStarCount() {
            return starCount;
        }

        public final void setLimit(@Nullable Limit limit) {
            this.limit = limit;
        }

        /**
         * Keeps the given array reference, so the caller and this Data share the same array.
         */
        public final void setMatchings(@Nullable Matching[] matchings) {
            this.matchings = matchings;
        }

        public final void setStarCount(@Nullable Integer starCount) {
            this.starCount = starCount;
        }
    }

    /**
     * count and min start at 0 and authorized at false. company starts null.
     */
    public static final class Limit {

        @Nullable
        private Integer count = 0;
        @Nullable
        private Integer min = 0;
        @Nullable
        private Boolean authorized = false;
        @Nullable
        private String company;
        /**
         * passed is a primitive boolean, so unlike the boxed fields it can never be null. It
         * defaults to false.
         */
        private boolean passed;

        /**
         * Returns the primitive value directly, so callers need no null check here.
         */
        public final boolean getPassed() {
            return passed;
        }

        @Nullable
        public final Boolean getAuthorized() {
            return authorized;
        }

        @Nullable
        public final String getCompany() {
            return company;
        }

        @Nullable
        public final Integer getCount() {
            return count;
        }

        @Nullable
        public final Integer getMin() {
            return min;
        }


        public final void setAuthorized(@Nullable Boolean authorized) {
            this.authorized = authorized;
        }

        public final void setCompany(@Nullable String company) {
            this.company = company;
        }

        public final void setCount(@Nullable Integer count) {
            this.count = count;
        }

        public final void setMin(@Nullable Integer min) {
            this.min = min;
        }

        /**
         * Takes a primitive boolean, so setting it to null is impossible.
         */
        public final void setPassed(boolean passed) {
            this.passed = passed;
        }

    }

    /**
     * One candidate in the list. Numeric fields start at 0 or 0.0F, matched starts false, and
     * every string field, including uid, starts null.
     */
    public static final class Matching {

        /**
         * idx starts at 0 here, unlike MatchingUserResponse.User, where it starts null.
         */
        @Nullable
        private Integer idx = 0;
        @Nullable
        private Integer sex = 0;
        @Nullable
        private Float height = 0.0F;
        @Nullable
        private Integer states = 0;
        @Nullable
        private Integer religion = 0;
        /**
         * birthday is a Long starting at 0L. Its unit is not defined here.
         */
        @Nullable
        private Long birthday = 0L;
        @Nullable
        private Integer smoke = 0;
        @Nullable
        private Integer drink = 0;
        @Nullable
        private Integer body = 0;
        /**
         * stars and myStars are separate Integer counters starting at 0. matched starts false.
         */
        @Nullable
        private Integer stars = 0;
        @Nullable
        private Integer myStars = 0;
        @Nullable
        private Boolean matched = false;
        /**
         * meters is a Float starting at 0.0F.
         */
        @Nullable
        private Float meters = 0.0F;
        /**
         * filled and likes are Integer counters starting at 0.
         */
        @Nullable
        private Integer filled = 0;
        @Nullable
        private Integer likes = 0;
        @Nullable
        private String uid;
        @Nullable
        private String name;
        @Nullable
        private String company;
        @Nullable
        private String division;
        @Nullable
        private String job;
        @Nullable
        private String edu;
        @Nullable
        private String profile;
        @Nullable
        private String additional;
        @Nullable
        private String bio;

        /**
         * Each getter returns its field unchanged, so boxed values may be null after a setter
         * stored null.
         */
        @Nullable
        public final String getAdditional() {
            return additional;
        }

        @Nullable
        public final String getBio() {
            return bio;
        }

        @Nullable
        public final Long getBirthday() {
            return birthday;
        }

        @Nullable
        public final Integer getBody() {
            return body;
        }

        @Nullable
        public final String getCompany() {
            return company;
        }

        @Nullable
        public final String getDivision() {
            return division;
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
        public final Integer getFilled() {
            return filled;
        }

        @Nullable
        public final Float getHeight() {
            return height;
        }

        @Nullable
        public final Integer getIdx() {
            return idx;
        }

        @Nullable
        public final String getJob() {
            return job;
        }

        @Nullable
        public final Integer getLikes() {
            return likes;
        }

        @Nullable
        public final Boolean getMatched() {
            return matched;
        }

        @Nullable
        public final Float getMeters() {
            return meters;
        }

        @Nullable
        public final Integer getMyStars() {
            return myStars;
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
        public final Integer getReligion() {
            return religion;
        }

        @Nullable
        public final Integer getSex() {
            return sex;
        }

        @Nullable
        public final Integer getSmoke() {
            return smoke;
        }

        @Nullable
        public final Integer getStars() {
            return stars;
        }

        @Nullable
        public final Integer getStates() {
            return states;
        }

        @Nullable
        public final String getUid() {
            return uid;
        }

        /**
         * The setters store values as given, with no checks, and any of them can replace a default
         * with null.
         */
        public final void setAdditional(@Nullable String additional) {
            this.additional = additional;
        }

        public final void setBio(@Nullable String bio) {
            this.bio = bio;
        }

        public final void setBirthday(@Nullable Long birthday) {
            this.birthday = birthday;
        }

        public final void setBody(@Nullable Integer body) {
            this.body = body;
        }

        public final void setCompany(@Nullable String company) {
            this.company = company;
        }

        public final void setDivision(@Nullable String division) {
            this.division = division;
        }

        public final void setDrink(@Nullable Integer drink) {
            this.drink = drink;
        }

        public final void setEdu(@Nullable String edu) {
            this.edu = edu;
        }

        public final void setFilled(@Nullable Integer filled) {
            this.filled = filled;
        }

        public final void setHeight(@Nullable Float height) {
            this.height = height;
        }

        public final void setIdx(@Nullable Integer idx) {
            this.idx = idx;
        }

        public final void setJob(@Nullable String job) {
            this.job = job;
        }

        public final void setLikes(@Nullable Integer likes) {
            this.likes = likes;
        }

        public final void setMatched(@Nullable Boolean matched) {
            this.matched = matched;
        }

        public final void setMeters(@Nullable Float meters) {
            this.meters = meters;
        }

        public final void setMyStars(@Nullable Integer myStars) {
            this.myStars = myStars;
        }

        public final void setName(@Nullable String name) {
            this.name = name;
        }

        public final void setProfile(@Nullable String profile) {
            this.profile = profile;
        }

        public final void setReligion(@Nullable Integer religion) {
            this.religion = religion;
        }

        public final void setSex(@Nullable Integer sex) {
            this.sex = sex;
        }

        public final void setSmoke(@Nullable Integer smoke) {
            this.smoke = smoke;
        }

        public final void setStars(@Nullable Integer stars) {
            this.stars = stars;
        }

        public final void setStates(@Nullable Integer states) {
            this.states = states;
        }

        public final void setUid(@Nullable String uid) {
            this.uid = uid;
        }
    }
}
