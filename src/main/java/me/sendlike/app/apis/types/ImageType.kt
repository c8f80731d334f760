/*
 * Lists the image sizes the API layer distinguishes.
 */
package me.sendlike.app.apis.types

enum class ImageType {
    SMALL, ORIGINAL
}
