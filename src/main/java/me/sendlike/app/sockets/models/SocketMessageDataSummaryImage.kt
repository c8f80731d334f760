/*
 * Holds an image summary's URL, which may be null.
 */
package me.sendlike.app.sockets.models

class SocketMessageDataSummaryImage(var url: String?)
