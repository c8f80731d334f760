/*
 * Holds a preferences reply: the inherited code plus an optional Data of four boolean settings. A
 * separate nested Version type holds four strings and is not referenced by Data or by the data
 * field. Callers null-check getData before reading the settings. toString summarises the code and
 * data.
 */
package me.sendlike.app.apis.responses.accounts;

import me.sendlike.app.apis.responses.base.BaseResponse;
import org.jetbrains.annotations.Nullable;

public final class PrefsResponse extends BaseResponse {

    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * Appends the class name, the code and then the data, or nothing when data is null.
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append(PrefsResponse.class.getSimpleName())
                .append(": code: ").append(getCode())
                .append(", data: ");
        Object data = this.data;
        return builder.append(data == null ? "" : data).toString();
    }

    /**
     * Unlike the flags in the other reply classes, all four Booleans here have no initializer and
     * start null. A caller must null-check each one before unboxing it, or risk
     * NullPointerException.
     */
    public static final class Data {


        @Nullable
        private Boolean activated;
        @Nullable
        private Boolean expose;
        @Nullable
        private Boolean push;
        @Nullable
        private Boolean hidead;

        @Nullable
        public final Boolean getActivated() {
            return this.activated;
        }

        @Nullable
        public final Boolean getExpose() {
            return this.expose;
        }

        @Nullable
        public final Boolean getHidead() {
            return this.hidead;
        }

        @Nullable
        public final Boolean getPush() {
            return this.push;
        }

        public final void setActivated(@Nullable Boolean activated) {
            this.activated = activated;
        }

        public final void setExpose(@Nullable Boolean expose) {
            this.expose = expose;
        }

        public final void setHidead(@Nullable Boolean hidead) {
            this.hidead = hidead;
        }

        public final void setPush(@Nullable Boolean push) {
            this.push = push;
        }
    }

    /**
     * Four strings, all null until set: client, server, url and update.
     */
    public static final class Version {

        @Nullable
        private String client;

        public final String getServer() {
            return this.server;
        }

        public final void setServer(String server) {
            this.server = server;
        }

        @Nullable
        private String server;
        @Nullable
        private String url;
        @Nullable
        private String update;


        @Nullable
        public final String getClient() {
            return client;
        }


        /**
         * The client, update and url setters store their values as given, including null.
         */
        public final void setClient(@Nullable String client) {
            this.client = client;
        }


        @Nullable
        public final String getUpdate() {
            return update;
        }


        public final void setUpdate(@Nullable String update) {
            this.update = update;
        }

        @Nullable
        public final String getUrl() {
            return url;
        }

        public final void setUrl(@Nullable String url) {
            this.url = url;
        }

    }
}
