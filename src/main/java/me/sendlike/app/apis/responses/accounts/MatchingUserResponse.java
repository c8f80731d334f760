/*
 * Describes one matched user as a reply. Data bundles three parts: an array of Average entries
 * from ProfileResponse, a Matching with match status and star counts, and a User with profile
 * fields. Callers go from getData to the part they need, checking for null at each step, since
 * none of the three is set here. Unlike its sibling reply classes, this class does not override
 * toString.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class MatchingUserResponse extends BaseResponse {


    /**
     * Stays null until setData is called, and getData returns it without any check.
     */
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * None of the three fields has an initializer, so a new Data returns null from every getter
     * until its setters run.
     */
    public static final class Data {

        /**
         * The element type comes from ProfileResponse. The array itself is neither created nor
         * copied here.
         */
        private ProfileResponse.Average[] avg;
        private Matching matching;
        private User user;

        /**
         * Returns the stored array itself, so changing its elements also changes what this Data
         * holds.
         */
        public final ProfileResponse.Average[] getAvg() {
            return avg;
        }

        public final Matching getMatching() {
            return matching;
        }

        public final User getUser() {
            return user;
        }

        /**
         * Keeps the caller's array reference, so later changes the caller makes to it show up
         * here.
         */
        public final void setAvg(ProfileResponse.Average[] avg) {
            this.avg = avg;
        }

        public final void setMatching(Matching matching) {
            this.matching = matching;
        }

        public final void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Match state for the pair of users: matched starts false, and stars and myStars both start at
     * 0.
     */
    public static final class Matching {

        @Nullable
        private Boolean matched = false;
        /**
         * stars and myStars are two separate boxed counters, each settable to null on its own.
         */
        @Nullable
        private Integer stars = 0;
        @Nullable
        private Integer myStars = 0;

        @Nullable
        public final Boolean getMatched() {
            return matched;
        }

        @Nullable
        public final Integer getMyStars() {
            return myStars;
        }

        @Nullable
        public final Integer getStars() {
            return stars;
        }

        /**
         * The setters store values as given, with no range or consistency checks between matched
         * and the star counts.
         */
        public final void setMatched(@Nullable Boolean matched) {
            this.matched = matched;
        }

        public final void setMyStars(@Nullable Integer myStars) {
            this.myStars = myStars;
        }

        public final void setStars(@Nullable Integer stars) {
            this.stars = stars;
        }


    }

    /**
     * The matched user's profile. Most numeric fields start at 0 or 0.0F, but activated, idx and
     * verified have no initializer and start null, as do all the string fields.
     */
    public static final class User {


        /**
         * activated is null until set, so using getActivated() directly in a condition throws
         * NullPointerException on a new User.
         */
        @Nullable
        private Boolean activated;
        @Nullable
        private String additional;
        @Nullable
        private String bio;
        /**
         * birthday is a Long starting at 0L. Its unit and epoch are not defined here.
         */
        @Nullable
        private Long birthday = 0L;
        @Nullable
        private Integer sex = 0;
        /**
         * height and meters are Floats starting at 0.0F. sex, states, religion, drink, smoke and
         * body are Integers starting at 0.
         */
        @Nullable
        private Float height = 0.0F;
        @Nullable
        private Integer states = 0;
        @Nullable
        private Integer religion = 0;
        @Nullable
        private Integer drink = 0;
        @Nullable
        private Integer smoke = 0;
        @Nullable
        private Integer body = 0;
        @Nullable
        private Float meters = 0.0F;
        /**
         * filled and likes are Integer counters starting at 0.
         */
        @Nullable
        private Integer filled = 0;
        @Nullable
        private Integer likes = 0;
        /**
         * idx is null by default here, whereas MatchingsResponse.Matching starts its idx at 0.
         */
        @Nullable
        private Integer idx;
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
        private String country;
        @Nullable
        private String contact;
        @Nullable
        private String email;
        /**
         * verified, like activated, is a boxed Boolean with no initializer. Callers must
         * null-check it before unboxing.
         */
        @Nullable
        private Boolean verified;

        /**
         * The getters return each field unchanged, so null and zero defaults reach callers exactly
         * as stored.
         */
        @Nullable
        public final Boolean getActivated() {
            return activated;
        }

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
        public final String getContact() {
            return contact;
        }

        @Nullable
        public final String getCountry() {
            return country;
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
        public final String getEmail() {
            return email;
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
        public final Float getMeters() {
            return meters;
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
        public final Integer getStates() {
            return states;
        }

        @Nullable
        public final Boolean getVerified() {
            return verified;
        }

        /**
         * The setters assign directly, with no validation. A null argument overwrites any initial
         * zero.
         */
        public final void setActivated(@Nullable Boolean activated) {
            this.activated = activated;
        }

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

        public final void setContact(@Nullable String contact) {
            this.contact = contact;
        }

        public final void setCountry(@Nullable String country) {
            this.country = country;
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

        public final void setEmail(@Nullable String email) {
            this.email = email;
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

        public final void setMeters(@Nullable Float meters) {
            this.meters = meters;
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

        public final void setStates(@Nullable Integer states) {
            this.states = states;
        }

        public final void setVerified(@Nullable Boolean verified) {
            this.verified = verified;
        }


    }


}
