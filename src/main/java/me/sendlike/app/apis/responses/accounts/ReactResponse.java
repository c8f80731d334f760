/*
 * Holds the reply to a reaction call: the inherited BaseResponse envelope plus a Data record
 * grouping three parts. These are a MatchInfo with two flags, a subscriptions record reused from
 * SubscriptionsResponse, and a User with the other account's fields. All types are mutable holders
 * filled through setters after construction. MatchInfo's flags start false and User's numeric
 * fields start at zero, while Data itself starts with all three parts null.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import me.sendlike.app.apis.responses.prefs.SubscriptionsResponse;

public final class ReactResponse extends BaseResponse {

    /**
     * Null until setData is called; readers must check it before walking into matchInfo, subs or
     * user.
     */
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Has no constructor of its own, so matchInfo, subs and user all begin null and each getter
     * returns null until its setter runs.
     */
    public static final class Data {

        private MatchInfo matchInfo;
        private SubscriptionsResponse.Data subs;
        private User user;

        public final MatchInfo getMatchInfo() {
            return matchInfo;
        }

        public final SubscriptionsResponse.Data getSubs() {
            return subs;
        }

        public final User getUser() {
            return user;
        }

        public final void setMatchInfo(MatchInfo matchInfo) {
            this.matchInfo = matchInfo;
        }

        public final void setSubs(SubscriptionsResponse.Data subs) {
            this.subs = subs;
        }

        public final void setUser(User user) {
            this.user = user;
        }

    }

    public static final class MatchInfo {

        private Boolean matched, processed;

        /**
         * Both flags start false, so a MatchInfo built with no setter calls reads as neither
         * matched nor processed; passing null to a setter replaces that default with null.
         */
        public MatchInfo() {
            matched = processed = false;
        }

        public final Boolean getMatched() {
            return matched;
        }

        public final Boolean getProcessed() {
            return processed;
        }

        public final void setMatched(Boolean matched) {
            this.matched = matched;
        }

        public final void setProcessed(Boolean processed) {
            this.processed = processed;
        }

    }

    /**
     * Getters return exactly what the setters stored, with no trimming or checks, so a null or
     * empty string passes through unchanged.
     */
    public static final class User {

        private String uid;
        private String name;
        private String profile;
        private String state;
        private Integer sex, religion;
        private Float height;
        private String bio, company, division, additional;

        /**
         * Sets sex and religion to 0 and height to 0, leaving uid, name, profile, state, bio,
         * company, division and additional null until set.
         */
        public User() {
            sex = religion = 0;
            height = 0F;
        }

        public final String getAdditional() {
            return additional;
        }

        public final String getBio() {
            return bio;
        }

        public final String getCompany() {
            return company;
        }

        public final String getDivision() {
            return division;
        }

        public final Float getHeight() {
            return height;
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

        public final String getState() {
            return state;
        }

        public final String getUid() {
            return uid;
        }

        public final void setAdditional(String additional) {
            this.additional = additional;
        }

        public final void setBio(String bio) {
            this.bio = bio;
        }

        public final void setCompany(String company) {
            this.company = company;
        }

        public final void setDivision(String division) {
            this.division = division;
        }

        public final void setHeight(Float height) {
            this.height = height;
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

        public final void setState(String state) {
            this.state = state;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }

    }

}
