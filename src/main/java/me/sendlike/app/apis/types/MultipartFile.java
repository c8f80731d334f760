/*
 * Pairs a file with its MIME type for a multipart upload. The name and length are read from the
 * file on every call, so they follow the file on disk; a missing file gives length 0, as
 * File.length does.
 */
package me.sendlike.app.apis.types;

import java.io.File;

import me.sendlike.app.apis.consts.Request;

/**
 * A file to upload with its content type; every part is named Request's FILE_PART_NAME.
 */
public class MultipartFile {

    private final File file;
    private final String mimeType;

    public MultipartFile(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPartName() {
        return Request.INSTANCE.getFILE_PART_NAME();
    }

    public String getName() {
        return file.getName();
    }

    public long length() {
        return file.length();
    }
}
