/*
 * Holds ten fields in a Realm model object: String id, cid, uid, text and type, a Long idx,
 * Integer status and unread, a Boolean read and a Date timestamp. Getters and setters forward to
 * the realmGet$/realmSet$ accessors, which here touch the fields directly and which a
 * RealmObjectProxy subclass can override. Both constructors inject the proxy context first, then
 * set status and unread to 0 and read to false. The full constructor then overwrites every field
 * from its arguments.
 */
package me.sendlike.app.persistences;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Message extends RealmObject implements MessageRealmProxyInterface {
    private String id;
    /**
     * idx is a boxed Long here, unlike the int idx in History and Matching, so it can be null and
     * stays null until set.
     */
    private Long idx;
    private String cid;
    private String uid;
    private String text;
    private String type;
    private Integer status;
    private Integer unread;
    /**
     * read is a Boolean kept apart from the Integer unread. The constructors default them to false
     * and 0 independently, and nothing here keeps the two in step.
     */
    private Boolean read;
    private Date timestamp;

    public final String getId() {
        return realmGet$id();
    }

    public final Long getIdx() {
        return realmGet$idx();
    }

    public final String getCid() {
        return realmGet$cid();
    }

    public final String getUid() {
        return realmGet$uid();
    }

    public final String getText() {
        return realmGet$text();
    }

    public final String getType() {
        return realmGet$type();
    }

    public final Integer getStatus() {
        return realmGet$status();
    }

    public final Integer getUnread() {
        return realmGet$unread();
    }

    /**
     * Using this Boolean directly in an if condition unboxes it and throws NullPointerException if
     * null was stored.
     */
    public final Boolean getRead() {
        return realmGet$read();
    }

    public final Date getTimestamp() {
        return realmGet$timestamp();
    }


    public final void setId(String id) {
        realmSet$id(id);
    }

    public final void setIdx(Long idx) {
        realmSet$idx(idx);
    }

    public final void setCid(String cid) {
        realmSet$cid(cid);
    }

    public final void setUid(String uid) {
        realmSet$uid(uid);
    }

    public final void setText(String text) {
        realmSet$text(text);
    }

    public final void setType(String type) {
        realmSet$type(type);
    }

    public final void setStatus(Integer status) {
        realmSet$status(status);
    }

    public final void setUnread(Integer unread) {
        realmSet$unread(unread);
    }

    public final void setRead(Boolean read) {
        realmSet$read(read);
    }

    public final void setTimestamp(Date timestamp) {
        realmSet$timestamp(timestamp);
    }

    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only status, unread and read get defaults. id, idx, cid, uid, text, type and timestamp
        // stay null.
        this.realmSet$status(0);
        this.realmSet$unread(0);
        this.realmSet$read(false);
    }

    public Message(String id, Long idx, String cid, String uid, String text, String type, Integer status, Integer unread, Boolean read, Date timestamp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults are replaced by the arguments below, so a null status, unread or read
        // passed in is stored as null, not 0 or false.
        this.realmSet$status(0);
        this.realmSet$unread(0);
        this.realmSet$read(false);
        this.realmSet$id(id);
        this.realmSet$idx(idx);
        this.realmSet$cid(cid);
        this.realmSet$uid(uid);
        this.realmSet$text(text);
        this.realmSet$type(type);
        this.realmSet$status(status);
        this.realmSet$unread(unread);
        this.realmSet$read(read);
        this.realmSet$timestamp(timestamp);
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public Long realmGet$idx() {
        return idx;
    }

    @Override
    public void realmSet$idx(Long value) {
        this.idx = value;
    }

    @Override
    public String realmGet$cid() {
        return cid;
    }

    @Override
    public void realmSet$cid(String value) {
        this.cid = value;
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
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String value) {
        this.text = value;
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
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(Integer value) {
        this.status = value;
    }

    @Override
    public Integer realmGet$unread() {
        return unread;
    }

    @Override
    public void realmSet$unread(Integer value) {
        this.unread = value;
    }

    @Override
    public Boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(Boolean value) {
        this.read = value;
    }

    /**
     * On a plain instance this returns the same Date object held in the field, so a caller's
     * changes to it show up here.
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
