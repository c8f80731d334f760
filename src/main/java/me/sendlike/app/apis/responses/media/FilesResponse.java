/*
 * Models the reply to a file upload as two separate outcome lists. Data splits the results into
 * per-file failures and per-file successes. Each failure pairs a filename with a code and a
 * description, and each success carries a name, MIME type, size, tag and type. Callers read
 * getData() and then walk both arrays, and either array is null when it was never set. toString
 * renders the inherited code plus the payload as one line.
 */
package me.sendlike.app.apis.responses.media;

import me.sendlike.app.apis.responses.base.BaseResponse;

public final class FilesResponse extends BaseResponse {

    public static final class Data {
        /**
         * No index links an error entry to a success entry, so relate the two arrays by filename
         * if needed.
         */
        private FileErrorResponse[] error;
        private FileSuccessResponse[] success;

        public final FileErrorResponse[] getError() {
            return this.error;
        }

        public final FileSuccessResponse[] getSuccess() {
            return this.success;
        }

        public final void setError(FileErrorResponse[] error) {
            this.error = error;
        }

        public final void setSuccess(FileSuccessResponse[] success) {
            this.success = success;
        }
    }

    public static final class FileError {
        private Integer code;
        private String description;

        public final Integer getCode() {
            return this.code;
        }

        public final String getDescription() {
            return this.description;
        }

        public final void setCode(Integer code) {
            this.code = code;
        }

        public final void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Wraps a FileError together with the filename it belongs to, so each failed file carries its
     * own code and description.
     */
    public static final class FileErrorResponse {
        private FileError error;
        private String filename;

        public final FileError getError() {
            return this.error;
        }

        public final String getFilename() {
            return this.filename;
        }

        public final void setError(FileError error) {
            this.error = error;
        }

        public final void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public static final class FileSuccessResponse {
        private String filename;
        private String mimetype;
        /**
         * Size is boxed, so an absent value reads as null and unboxing it into an int would throw.
         */
        private Integer size;
        private String tag;
        private String type;

        public final String getFilename() {
            return this.filename;
        }

        public final String getMimetype() {
            return this.mimetype;
        }

        public final Integer getSize() {
            return this.size;
        }

        public final String getTag() {
            return this.tag;
        }

        public final String getType() {
            return this.type;
        }

        public final void setFilename(String filename) {
            this.filename = filename;
        }

        public final void setMimetype(String mimetype) {
            this.mimetype = mimetype;
        }

        public final void setSize(Integer size) {
            this.size = size;
        }

        public final void setTag(String tag) {
            this.tag = tag;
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(FilesResponse.class.getSimpleName());
        sb.append(": code: ");
        sb.append(getCode());
        sb.append(", data: ");
        // Replacing null with the empty string keeps the output tidy: with code 0 and no data the
        // result is "FilesResponse: code: 0, data: " rather than ending in "null". Data has no
        // toString of its own, so a non-null payload prints Object's default class-name-and-hash
        // text.
        Object data = this.data;
        if (data == null) {
            data = "";
        }
        sb.append(data);
        return sb.toString();
    }
}
