/*
 * Holds a profile reply: the envelope inherited from BaseResponse plus one Data record. Data
 * carries the profile's fields and an array of Average entries, each pairing a date with a star
 * count. Every type here is a mutable holder with a no-argument constructor and plain getters and
 * setters, so values arrive through setter calls after construction and nothing is checked or
 * converted on the way. Numeric fields start at zero, so they read as a number even when never
 * set. Text fields, the array and two of the flags stay null until a setter fills them.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class ProfileResponse extends BaseResponse {

    /**
     * Null until setData is called; nothing here creates a Data on its own, so callers must check
     * it before reading nested fields.
     */
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Fields use boxed types, so a null passed to any setter replaces the default and the matching
     * getter then returns null; unboxing such a value into a primitive throws
     * NullPointerException.
     */
    public static final class Data {

        private Long birthday;
        private Integer sex, states, religion, smoke, drink, body;
        private Float height, value;
        private Boolean informed, verified, activated;
        private Average[] avg;
        private String profile, country, division, bio, name, email, edu, job, contact, additional;

        /**
         * Gives birthday, the six integer codes, height and value a starting zero and informed a
         * starting false; verified, activated, avg and all ten strings are not set here and remain
         * null.
         */
        public Data() {
            birthday = 0L;
            sex = states = religion = smoke = drink = body = 0;
            height = value = 0F;
            informed = false;
        }

        public final Boolean getActivated() {
            return activated;
        }

        public final String getAdditional() {
            return additional;
        }

        /**
         * Returns the held array itself rather than a copy, so changes made through the result
         * show up in this Data; it is null when setAvg was never called.
         */
        public final Average[] getAvg() {
            return avg;
        }

        public final String getBio() {
            return bio;
        }

        public final Long getBirthday() {
            return birthday;
        }

        public final Integer getBody() {
            return body;
        }

        public final String getContact() {
            return contact;
        }

        public final String getCountry() {
            return country;
        }

        public final String getDivision() {
            return division;
        }

        public final Integer getDrink() {
            return drink;
        }

        public final String getEdu() {
            return edu;
        }

        public final String getEmail() {
            return email;
        }

        public final Float getHeight() {
            return height;
        }

        public final Boolean getInformed() {
            return informed;
        }

        public final String getJob() {
            return job;
        }

        public final String getName() {
            return name;
        }

        public final String getProfile() {
            return profile;
        }

        public final Integer getReligion() {
            return religion;
        }

        public final Integer getSex() {
            return sex;
        }

        public final Integer getSmoke() {
            return smoke;
        }

        public final Integer getStates() {
            return states;
        }

        public final Float getValue() {
            return value;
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

        public final void setAvg(Average[] avg) {
            this.avg = avg;
        }

        public final void setBio(String bio) {
            this.bio = bio;
        }

        public final void setBirthday(Long birthday) {
            this.birthday = birthday;
        }

        public final void setBody(Integer body) {
            this.body = body;
        }

        public final void setContact(String contact) {
            this.contact = contact;
        }

        public final void setCountry(String country) {
            this.country = country;
        }

        public final void setDivision(String division) {
            this.division = division;
        }

        public final void setDrink(Integer drink) {
            this.drink = drink;
        }

        public final void setEdu(String edu) {
            this.edu = edu;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final void setHeight(Float height) {
            this.height = height;
        }

        public final void setInformed(Boolean informed) {
            this.informed = informed;
        }

        public final void setJob(String job) {
            this.job = job;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setProfile(String profile) {
            this.profile = profile;
        }

        public final void setReligion(Integer religion) {
            this.religion = religion;
        }

        public final void setSex(Integer sex) {
            this.sex = sex;
        }

        public final void setSmoke(Integer smoke) {
            this.smoke = smoke;
        }

        public final void setStates(Integer states) {
            this.states = states;
        }

        public final void setValue(Float value) {
            this.value = value;
        }

        public final void setVerified(Boolean verified) {
            this.verified = verified;
        }

    }

    /**
     * One dated rating entry in Data's avg array; the constructor sets date to 0 and stars to 0,
     * so an entry built with no setter calls reads as zero for both.
     */
    public static final class Average {

        private Long date;
        private Integer stars;

        public Average() {
            date = 0L;
            stars = 0;
        }

        public final Long getDate() {
            return date;
        }

        public final Integer getStars() {
            return stars;
        }

        public final void setDate(Long date) {
            this.date = date;
        }

        public final void setStars(Integer stars) {
            this.stars = stars;
        }

    }

}
