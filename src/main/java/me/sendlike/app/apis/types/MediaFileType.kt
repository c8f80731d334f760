/*
 * Lists media file kinds; MEDIA is the only one.
 */
package me.sendlike.app.apis.types

enum class MediaFileType {
    MEDIA
}
