/*
 * Holds a video summary's URL, size and type; the URL and type may be null.
 */
package me.sendlike.app.sockets.models

class SocketMessageDataSummaryVideo(var url: String?, var width: Int, var height: Int, var type: String?)
