/*
 * Holds one record as a Realm model object: uid and title strings, Integer remain, clover1,
 * clover2, clover3, total and subidx, two Long fields, and Boolean finished and renew. Public
 * getters and setters forward to the realmGet$/realmSet$ accessors. On a plain instance those
 * accessors read and write the fields, and a RealmObjectProxy subclass can override them. Both
 * constructors inject the proxy context and then write defaults. The full constructor then
 * overwrites every field with its arguments in declaration order.
 */
package me.sendlike.app.persistences;

import io.realm.RealmObject;
import io.realm.SubscriptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Subscription extends RealmObject implements SubscriptionRealmProxyInterface {
    private String uid;
    /**
     * Nothing here derives total from clover1, clover2 and clover3 or keeps remain in step with
     * them. Each one is set on its own.
     */
    private Integer remain;
    private Integer clover1;
    private Integer clover2;
    private Integer clover3;
    private Integer total;
    private Long from;
    private Long to;
    private String title;
    private Integer subidx;
    /**
     * finished and renew are Boolean, not boolean, so they can hold null even though both
     * constructors start them at true.
     */
    private Boolean finished;
    private Boolean renew;

    public final String getUid() {
        return realmGet$uid();
    }

    public final Integer getRemain() {
        return realmGet$remain();
    }

    public final Integer getClover1() {
        return realmGet$clover1();
    }

    public final Integer getClover2() {
        return realmGet$clover2();
    }

    public final Integer getClover3() {
        return realmGet$clover3();
    }

    public final Integer getTotal() {
        return realmGet$total();
    }

    public final Long getFrom() {
        return realmGet$from();
    }

    public final Long getTo() {
        return realmGet$to();
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public final Integer getSubidx() {
        return realmGet$subidx();
    }

    /**
     * A fresh Subscription returns true here until setFinished(false) is called, because both
     * constructors default finished to true.
     */
    public final Boolean getFinished() {
        return realmGet$finished();
    }

    public final Boolean getRenew() {
        return realmGet$renew();
    }


    public final void setUid(String uid) {
        realmSet$uid(uid);
    }

    public final void setRemain(Integer remain) {
        realmSet$remain(remain);
    }

    public final void setClover1(Integer clover1) {
        realmSet$clover1(clover1);
    }

    public final void setClover2(Integer clover2) {
        realmSet$clover2(clover2);
    }

    public final void setClover3(Integer clover3) {
        realmSet$clover3(clover3);
    }

    public final void setTotal(Integer total) {
        realmSet$total(total);
    }

    public final void setFrom(Long from) {
        realmSet$from(from);
    }

    public final void setTo(Long to) {
        realmSet$to(to);
    }

    public final void setTitle(String title) {
        realmSet$title(title);
    }

    public final void setSubidx(Integer subidx) {
        realmSet$subidx(subidx);
    }

    public final void setFinished(Boolean finished) {
        realmSet$finished(finished);
    }

    public final void setRenew(Boolean renew) {
        realmSet$renew(renew);
    }

    public Subscription() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Six Integer fields start at 0 and both flags at true. uid, title and the two Long fields
        // get no default and stay null.
        this.realmSet$remain(0);
        this.realmSet$clover1(0);
        this.realmSet$clover2(0);
        this.realmSet$clover3(0);
        this.realmSet$total(0);
        this.realmSet$subidx(0);
        this.realmSet$finished(true);
        this.realmSet$renew(true);
    }

    /**
     * Five Integer parameters in a row, remain through total, mean two swapped arguments at a call
     * site still compile.
     */
    public Subscription(String uid, Integer remain, Integer clover1, Integer clover2, Integer clover3, Integer total, Long from, Long to, String title, Integer subidx, Boolean finished, Boolean renew) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults come first and are then overwritten below. For example, passing remain = 3
        // replaces the 0 with 3, and passing finished = null leaves finished null, not true.
        this.realmSet$remain(0);
        this.realmSet$clover1(0);
        this.realmSet$clover2(0);
        this.realmSet$clover3(0);
        this.realmSet$total(0);
        this.realmSet$subidx(0);
        this.realmSet$finished(true);
        this.realmSet$renew(true);
        this.realmSet$uid(uid);
        this.realmSet$remain(remain);
        this.realmSet$clover1(clover1);
        this.realmSet$clover2(clover2);
        this.realmSet$clover3(clover3);
        this.realmSet$total(total);
        this.realmSet$from(from);
        this.realmSet$to(to);
        this.realmSet$title(title);
        this.realmSet$subidx(subidx);
        this.realmSet$finished(finished);
        this.realmSet$renew(renew);
    }


    /**
     * These accessors implement SubscriptionRealmProxyInterface and here only read or write the
     * private fields. They stay non-final so a RealmObjectProxy subclass can replace them, and the
     * final getters and setters above route through them.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    @Override
    public Integer realmGet$remain() {
        return remain;
    }

    @Override
    public void realmSet$remain(Integer value) {
        this.remain = value;
    }

    @Override
    public Integer realmGet$clover1() {
        return clover1;
    }

    @Override
    public void realmSet$clover1(Integer value) {
        this.clover1 = value;
    }

    @Override
    public Integer realmGet$clover2() {
        return clover2;
    }

    @Override
    public void realmSet$clover2(Integer value) {
        this.clover2 = value;
    }

    @Override
    public Integer realmGet$clover3() {
        return clover3;
    }

    @Override
    public void realmSet$clover3(Integer value) {
        this.clover3 = value;
    }

    @Override
    public Integer realmGet$total() {
        return total;
    }

    @Override
    public void realmSet$total(Integer value) {
        this.total = value;
    }

    @Override
    public Long realmGet$from() {
        return from;
    }

    @Override
    public void realmSet$from(Long value) {
        this.from = value;
    }

    @Override
    public Long realmGet$to() {
        return to;
    }

    @Override
    public void realmSet$to(Long value) {
        this.to = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public Integer realmGet$subidx() {
        return subidx;
    }

    @Override
    public void realmSet$subidx(Integer value) {
        this.subidx = value;
    }

    @Override
    public Boolean realmGet$finished() {
        return finished;
    }

    @Override
    public void realmSet$finished(Boolean value) {
        this.finished = value;
    }

    /**
     * Returns true on a fresh object, and null only if null was set or passed to the constructor.
     */
    @Override
    public Boolean realmGet$renew() {
        return renew;
    }

    @Override
    public void realmSet$renew(Boolean value) {
        this.renew = value;
    }
}
