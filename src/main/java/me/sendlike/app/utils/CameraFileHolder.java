/*
 * Keeps one camera file in a static field; the instance getter and setter and the static clear
 * method all act on that same field.
 */
package me.sendlike.app.utils;

import java.io.File;

public final class CameraFileHolder {
    private CameraFileHolder() {}
    public static final CameraFileHolder INSTANCE = new CameraFileHolder();

    public static File cameraFile;

    /**
     * Deletes the file from disk, then drops the reference, so a second call finds null and does
     * nothing.
     */
    public static void clearCameraFile() {
        if (cameraFile != null) {
            cameraFile.delete();
        }
        cameraFile = null;
    }

    public final File getCameraFile() {
        return cameraFile;
    }

    public final void setCameraFile(File cameraFile) {
        CameraFileHolder.cameraFile = cameraFile;
    }
}
