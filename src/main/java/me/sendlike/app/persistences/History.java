/*
 * Stores one record as a Realm model object, made of a primitive int idx, Integer clover and
 * total, type and title strings, and a Long timestamp. Each public getter and setter calls the
 * matching realmGet$ or realmSet$ method. On a plain instance those methods just read or write the
 * private field, and a RealmObjectProxy subclass can override them. Both constructors inject the
 * proxy context first, then write defaults, and the full constructor then overwrites every field
 * from its arguments.
 */
package me.sendlike.app.persistences;

import io.realm.HistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class History extends RealmObject implements HistoryRealmProxyInterface {
    /**
     * idx is the only primitive here, so it reads 0 until set and can never hold null.
     */
    private int idx;
    private Integer clover;
    private Integer total;
    private String type;
    private String title;
    private Long timestamp;

    /**
     * Getters are final and only delegate. Unboxing a null Integer or Long from them into a
     * primitive throws NullPointerException.
     */
    public final int getIdx() {
        return realmGet$idx();
    }

    public final Integer getClover() {
        return realmGet$clover();
    }

    public final Integer getTotal() {
        return realmGet$total();
    }

    public final String getType() {
        return realmGet$type();
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public final Long getTimestamp() {
        return realmGet$timestamp();
    }


    public final void setIdx(int idx) {
        realmSet$idx(idx);
    }

    public final void setClover(Integer clover) {
        realmSet$clover(clover);
    }

    public final void setTotal(Integer total) {
        realmSet$total(total);
    }

    public final void setType(String type) {
        realmSet$type(type);
    }

    public final void setTitle(String title) {
        realmSet$title(title);
    }

    public final void setTimestamp(Long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public History() {
        // The context is injected before any realmSet$ call, so on a proxy instance the default
        // writes below already run with that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // clover, total and timestamp start at zero, while type and title stay null.
        this.realmSet$clover(0);
        this.realmSet$total(0);
        this.realmSet$timestamp(0L);
    }

    public History(int idx, Integer clover, Integer total, String type, String title, Long timestamp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults are overwritten a few lines below. For example, new History(1, null, 5,
        // "a", "b", null) ends with clover and timestamp null, not 0.
        this.realmSet$clover(0);
        this.realmSet$total(0);
        this.realmSet$timestamp(0L);
        this.realmSet$idx(idx);
        this.realmSet$clover(clover);
        this.realmSet$total(total);
        this.realmSet$type(type);
        this.realmSet$title(title);
        this.realmSet$timestamp(timestamp);
    }


    @Override
    public int realmGet$idx() {
        return idx;
    }

    @Override
    public void realmSet$idx(int value) {
        this.idx = value;
    }

    @Override
    public Integer realmGet$clover() {
        return clover;
    }

    @Override
    public void realmSet$clover(Integer value) {
        this.clover = value;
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
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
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
    public Long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(Long value) {
        this.timestamp = value;
    }
}
