/*
 * Describes a history reply whose Data holds an array of entries, each with an index, title, type,
 * timestamp and two counters.
 */
package me.sendlike.app.apis.responses.prefs;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class HistoryResponse extends BaseResponse {

    public static final class Data {
        private List[] list;

        public final List[] getList() {
            return this.list;
        }

        public final void setList(List[] list) {
            this.list = list;
        }
    }

    /**
     * Inside this class the name List means this nested type, not java.util.List, so List[] in
     * Data is an array of these entries.
     */
    public static final class List {
        /**
         * The boxed counters and the timestamp start at zero, so their getters return 0 rather
         * than null unless a null is passed to a setter; title and type have no default and stay
         * null.
         */
        private Integer clover = 0;
        /**
         * idx is a primitive, so it reads 0 when never set and can never be null.
         */
        private int idx;
        private Long timestamp = 0L;
        private String title;
        private Integer total = 0;
        private String type;

        public final Integer getClover() {
            return this.clover;
        }

        public final int getIdx() {
            return this.idx;
        }

        public final Long getTimestamp() {
            return this.timestamp;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Integer getTotal() {
            return this.total;
        }

        public final String getType() {
            return this.type;
        }

        public final void setClover(Integer clover) {
            this.clover = clover;
        }

        public final void setIdx(int idx) {
            this.idx = idx;
        }

        public final void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setTotal(Integer total) {
            this.total = total;
        }

        public final void setType(String type) {
            this.type = type;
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
