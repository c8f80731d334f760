/*
 * Holds a 24-field record as a Realm model object, made of one primitive int idx plus strings,
 * Integer codes and counts, a Float height, a Long birthday and a Date timestamp. Every public
 * getter and setter is final and forwards to a realmGet$ or realmSet$ method. On a plain instance
 * those methods read or write the private field, and a RealmObjectProxy subclass can override
 * them. Both constructors inject the proxy context first and then write zero defaults for eleven
 * numeric fields. The 24-argument constructor then overwrites every field with its argument, in
 * declaration order.
 */
package me.sendlike.app.persistences;

import io.realm.MatchingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Matching extends RealmObject implements MatchingRealmProxyInterface {
    /**
     * idx is the only primitive field, so it reads 0 by default and cannot hold null. All 23 other
     * fields are reference types and start null unless a constructor default sets them.
     */
    private int idx;
    private String uid;
    private String name;
    private String company;
    private String division;
    private Integer sex;
    /**
     * height is the only Float, and the constructors default it to 0.0f rather than the integer 0
     * used for the Integer fields.
     */
    private Float height;
    private Integer states;
    private String bio;
    private Integer religion;
    /**
     * birthday is a Long and timestamp a java.util.Date. Neither gets a constructor default, so
     * both start null.
     */
    private Long birthday;
    private String profile;
    private String additional;
    private String edu;
    private String job;
    private Integer smoke;
    private Integer drink;
    private Integer body;
    private Integer stars;
    /**
     * myStars has no default, unlike stars just above. So a Matching built with the no-argument
     * constructor returns 0 from getStars() but null from getMyStars().
     */
    private Integer myStars;
    private Integer meters;
    private Integer filled;
    private Integer likes;
    private Date timestamp;

    /**
     * Each getter returns what realmGet$ gives: the field on a plain instance, or whatever a proxy
     * subclass supplies. Assigning a null Integer, Float or Long from these to a primitive throws
     * NullPointerException.
     */
    public final int getIdx() {
        return realmGet$idx();
    }

    public final String getUid() {
        return realmGet$uid();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final String getCompany() {
        return realmGet$company();
    }

    public final String getDivision() {
        return realmGet$division();
    }

    public final Integer getSex() {
        return realmGet$sex();
    }

    public final Float getHeight() {
        return realmGet$height();
    }

    public final Integer getStates() {
        return realmGet$states();
    }

    public final String getBio() {
        return realmGet$bio();
    }

    public final Integer getReligion() {
        return realmGet$religion();
    }

    public final Long getBirthday() {
        return realmGet$birthday();
    }

    public final String getProfile() {
        return realmGet$profile();
    }

    public final String getAdditional() {
        return realmGet$additional();
    }

    public final String getEdu() {
        return realmGet$edu();
    }

    public final String getJob() {
        return realmGet$job();
    }

    public final Integer getSmoke() {
        return realmGet$smoke();
    }

    public final Integer getDrink() {
        return realmGet$drink();
    }

    public final Integer getBody() {
        return realmGet$body();
    }

    public final Integer getStars() {
        return realmGet$stars();
    }

    public final Integer getMyStars() {
        return realmGet$myStars();
    }

    public final Integer getMeters() {
        return realmGet$meters();
    }

    public final Integer getFilled() {
        return realmGet$filled();
    }

    public final Integer getLikes() {
        return realmGet$likes();
    }

    public final Date getTimestamp() {
        return realmGet$timestamp();
    }


    /**
     * Setters only forward to realmSet$. None of them validates or converts, so any value,
     * including null, is stored exactly as given.
     */
    public final void setIdx(int idx) {
        realmSet$idx(idx);
    }

    public final void setUid(String uid) {
        realmSet$uid(uid);
    }

    public final void setName(String name) {
        realmSet$name(name);
    }

    public final void setCompany(String company) {
        realmSet$company(company);
    }

    public final void setDivision(String division) {
        realmSet$division(division);
    }

    public final void setSex(Integer sex) {
        realmSet$sex(sex);
    }

    public final void setHeight(Float height) {
        realmSet$height(height);
    }

    public final void setStates(Integer states) {
        realmSet$states(states);
    }

    public final void setBio(String bio) {
        realmSet$bio(bio);
    }

    public final void setReligion(Integer religion) {
        realmSet$religion(religion);
    }

    public final void setBirthday(Long birthday) {
        realmSet$birthday(birthday);
    }

    public final void setProfile(String profile) {
        realmSet$profile(profile);
    }

    public final void setAdditional(String additional) {
        realmSet$additional(additional);
    }

    public final void setEdu(String edu) {
        realmSet$edu(edu);
    }

    public final void setJob(String job) {
        realmSet$job(job);
    }

    public final void setSmoke(Integer smoke) {
        realmSet$smoke(smoke);
    }

    public final void setDrink(Integer drink) {
        realmSet$drink(drink);
    }

    public final void setBody(Integer body) {
        realmSet$body(body);
    }

    public final void setStars(Integer stars) {
        realmSet$stars(stars);
    }

    public final void setMyStars(Integer myStars) {
        realmSet$myStars(myStars);
    }

    public final void setMeters(Integer meters) {
        realmSet$meters(meters);
    }

    public final void setFilled(Integer filled) {
        realmSet$filled(filled);
    }

    public final void setLikes(Integer likes) {
        realmSet$likes(likes);
    }

    public final void setTimestamp(Date timestamp) {
        realmSet$timestamp(timestamp);
    }

    public Matching() {
        // The context is injected before the first realmSet$ call, so on a proxy instance the
        // default writes below run with that context in place.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Eleven fields get a zero default: sex, height, states, religion, smoke, drink, body,
        // stars, meters, filled and likes. The String fields, birthday, myStars and timestamp stay
        // null, and idx stays 0.
        this.realmSet$sex(0);
        this.realmSet$height(0.0f);
        this.realmSet$states(0);
        this.realmSet$religion(0);
        this.realmSet$smoke(0);
        this.realmSet$drink(0);
        this.realmSet$body(0);
        this.realmSet$stars(0);
        this.realmSet$meters(0);
        this.realmSet$filled(0);
        this.realmSet$likes(0);
    }

    /**
     * Takes every field in declaration order, from idx to timestamp. With many adjacent Integer
     * parameters, such as stars and myStars, two swapped arguments still compile and land in each
     * other's fields.
     */
    public Matching(int idx, String uid, String name, String company, String division, Integer sex, Float height, Integer states, String bio, Integer religion, Long birthday, String profile, String additional, String edu, String job, Integer smoke, Integer drink, Integer body, Integer stars, Integer myStars, Integer meters, Integer filled, Integer likes, Date timestamp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The same zero defaults are written first and then replaced one by one below. So passing
        // null for sex, for instance, stores null rather than keeping 0.
        this.realmSet$sex(0);
        this.realmSet$height(0.0f);
        this.realmSet$states(0);
        this.realmSet$religion(0);
        this.realmSet$smoke(0);
        this.realmSet$drink(0);
        this.realmSet$body(0);
        this.realmSet$stars(0);
        this.realmSet$meters(0);
        this.realmSet$filled(0);
        this.realmSet$likes(0);
        // From here each argument overwrites its field. No argument is checked, so the object
        // holds exactly what the caller passed.
        this.realmSet$idx(idx);
        this.realmSet$uid(uid);
        this.realmSet$name(name);
        this.realmSet$company(company);
        this.realmSet$division(division);
        this.realmSet$sex(sex);
        this.realmSet$height(height);
        this.realmSet$states(states);
        this.realmSet$bio(bio);
        this.realmSet$religion(religion);
        this.realmSet$birthday(birthday);
        this.realmSet$profile(profile);
        this.realmSet$additional(additional);
        this.realmSet$edu(edu);
        this.realmSet$job(job);
        this.realmSet$smoke(smoke);
        this.realmSet$drink(drink);
        this.realmSet$body(body);
        this.realmSet$stars(stars);
        this.realmSet$myStars(myStars);
        this.realmSet$meters(meters);
        this.realmSet$filled(filled);
        this.realmSet$likes(likes);
        this.realmSet$timestamp(timestamp);
    }


    /**
     * These realmGet$/realmSet$ pairs implement MatchingRealmProxyInterface and are left
     * non-final. Here each one only reads or writes its private field, and the final getters and
     * setters above route through them.
     */
    @Override
    public int realmGet$idx() {
        return idx;
    }

    @Override
    public void realmSet$idx(int value) {
        this.idx = value;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public void realmSet$company(String value) {
        this.company = value;
    }

    @Override
    public String realmGet$division() {
        return division;
    }

    @Override
    public void realmSet$division(String value) {
        this.division = value;
    }

    @Override
    public Integer realmGet$sex() {
        return sex;
    }

    @Override
    public void realmSet$sex(Integer value) {
        this.sex = value;
    }

    /**
     * A new object reads 0.0 here rather than null, because both constructors write the 0.0f
     * default first.
     */
    @Override
    public Float realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(Float value) {
        this.height = value;
    }

    @Override
    public Integer realmGet$states() {
        return states;
    }

    @Override
    public void realmSet$states(Integer value) {
        this.states = value;
    }

    @Override
    public String realmGet$bio() {
        return bio;
    }

    @Override
    public void realmSet$bio(String value) {
        this.bio = value;
    }

    @Override
    public Integer realmGet$religion() {
        return religion;
    }

    @Override
    public void realmSet$religion(Integer value) {
        this.religion = value;
    }

    @Override
    public Long realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$birthday(Long value) {
        this.birthday = value;
    }

    @Override
    public String realmGet$profile() {
        return profile;
    }

    @Override
    public void realmSet$profile(String value) {
        this.profile = value;
    }

    @Override
    public String realmGet$additional() {
        return additional;
    }

    @Override
    public void realmSet$additional(String value) {
        this.additional = value;
    }

    @Override
    public String realmGet$edu() {
        return edu;
    }

    @Override
    public void realmSet$edu(String value) {
        this.edu = value;
    }

    @Override
    public String realmGet$job() {
        return job;
    }

    @Override
    public void realmSet$job(String value) {
        this.job = value;
    }

    @Override
    public Integer realmGet$smoke() {
        return smoke;
    }

    @Override
    public void realmSet$smoke(Integer value) {
        this.smoke = value;
    }

    @Override
    public Integer realmGet$drink() {
        return drink;
    }

    @Override
    public void realmSet$drink(Integer value) {
        this.drink = value;
    }

    @Override
    public Integer realmGet$body() {
        return body;
    }

    @Override
    public void realmSet$body(Integer value) {
        this.body = value;
    }

    @Override
    public Integer realmGet$stars() {
        return stars;
    }

    @Override
    public void realmSet$stars(Integer value) {
        this.stars = value;
    }

    /**
     * Unlike the other Integer accessors from sex to likes, this one returns null on a fresh
     * object, because myStars gets no constructor default.
     */
    @Override
    public Integer realmGet$myStars() {
        return myStars;
    }

    @Override
    public void realmSet$myStars(Integer value) {
        this.myStars = value;
    }

    @Override
    public Integer realmGet$meters() {
        return meters;
    }

    @Override
    public void realmSet$meters(Integer value) {
        this.meters = value;
    }

    @Override
    public Integer realmGet$filled() {
        return filled;
    }

    @Override
    public void realmSet$filled(Integer value) {
        this.filled = value;
    }

    @Override
    public Integer realmGet$likes() {
        return likes;
    }

    @Override
    public void realmSet$likes(Integer value) {
        this.likes = value;
    }

    /**
     * On a plain instance this returns the very Date held in the field, so a caller that mutates
     * it with setTime changes this object's timestamp.
     */
    @Override
    public Date realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(Date value) {
        this.timestamp = value;
    }
}
