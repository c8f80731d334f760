/*
 * Holds one subscription record as the payload of a reply: three clover counts, a from and to pair
 * of Long values, two charge fields, remaining and total counts, a title, a uid and an index. Only
 * finished and renew get defaults. Every other field stays null until it is set, so callers must
 * null-check before unboxing.
 */
package me.sendlike.app.apis.responses.prefs;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class SubscriptionsResponse extends BaseResponse {

    public static final class Data {
        /**
         * The three clover fields are independent boxed values; none is derived from another, and
         * any of them may be null.
         */
        private Integer clover1;
        private Integer clover2;
        private Integer clover3;
        /**
         * finished starts true and renew starts false, so a record that never had these set reads
         * as finished and not renewing.
         */
        private Boolean finished = true;
        /**
         * from and to are boxed Long values with no ordering check here; from may exceed to, and
         * either may be null.
         */
        private Long from;
        private Long lkcharge;
        private Long recharge;
        /**
         * remain and total are stored as given, with no check that remain stays between 0 and
         * total.
         */
        private Integer remain;
        private Boolean renew = false;
        private Integer subidx;
        private String title;
        private Long to;
        private Integer total;
        private String uid;

        public final Integer getClover1() {
            return this.clover1;
        }

        public final Integer getClover2() {
            return this.clover2;
        }

        public final Integer getClover3() {
            return this.clover3;
        }

        /**
         * Returns the boxed flag; if setFinished was given null, unboxing the result in a
         * condition throws a NullPointerException.
         */
        public final Boolean getFinished() {
            return this.finished;
        }

        public final Long getFrom() {
            return this.from;
        }

        public final Long getLkcharge() {
            return this.lkcharge;
        }

        public final Long getRecharge() {
            return this.recharge;
        }

        public final Integer getRemain() {
            return this.remain;
        }

        public final Boolean getRenew() {
            return this.renew;
        }

        public final Integer getSubidx() {
            return this.subidx;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Long getTo() {
            return this.to;
        }

        public final Integer getTotal() {
            return this.total;
        }

        public final String getUid() {
            return this.uid;
        }

        public final void setClover1(Integer clover1) {
            this.clover1 = clover1;
        }

        public final void setClover2(Integer clover2) {
            this.clover2 = clover2;
        }

        public final void setClover3(Integer clover3) {
            this.clover3 = clover3;
        }

        public final void setFinished(Boolean finished) {
            this.finished = finished;
        }

        public final void setFrom(Long from) {
            this.from = from;
        }

        public final void setLkcharge(Long lkcharge) {
            this.lkcharge = lkcharge;
        }

        public final void setRecharge(Long recharge) {
            this.recharge = recharge;
        }

        public final void setRemain(Integer remain) {
            this.remain = remain;
        }

        public final void setRenew(Boolean renew) {
            this.renew = renew;
        }

        public final void setSubidx(Integer subidx) {
            this.subidx = subidx;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setTo(Long to) {
            this.to = to;
        }

        public final void setTotal(Integer total) {
            this.total = total;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }
    }

    private Data data;

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }
}
