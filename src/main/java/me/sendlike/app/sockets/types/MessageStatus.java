/*
 * Enumerates message delivery states, each with an int code, a label string resource and two flags
 * callers can use to decide whether to show progress or treat the message as in flight.
 */
package me.sendlike.app.sockets.types;

import kotlin.NoWhenBranchMatchedException;

import me.sendlike.app.R;

public enum MessageStatus {
    NONE(0),
    WAITING(1),
    SENDING(2),
    FAILED(3),
    DOWNLOADING(4);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final int getResId() {
        // NONE maps to the empty string resource, so that state shows no label text.
        switch (this) {
            case NONE:
                return R.string.empty;
            case WAITING:
                return R.string.waiting;
            case SENDING:
                return R.string.sending;
            case FAILED:
                return R.string.failed;
            case DOWNLOADING:
                return R.string.download;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * True only for SENDING and DOWNLOADING.
     */
    public final boolean isProgressable() {
        switch (this) {
            case DOWNLOADING:
            case SENDING:
                return true;
            case NONE:
            case WAITING:
            case FAILED:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * FAILED counts as processing with WAITING and SENDING, while DOWNLOADING does not, so this is
     * not the inverse of isProgressable.
     */
    public final boolean isProcessing() {
        switch (this) {
            case DOWNLOADING:
            case NONE:
                return false;
            case WAITING:
            case SENDING:
            case FAILED:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
