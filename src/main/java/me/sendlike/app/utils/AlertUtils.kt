/*
 * Shows short messages as toasts and yes/no prompts as dialogs, keeping at most one of each alive.
 * Each toast method cancels the toast in the shared field before making a new one, and each dialog
 * method dismisses the held dialog before building the next, so a newer message replaces an older
 * one rather than stacking. Overloads without a Context post through UiThreadUtils and use the
 * application context; Context overloads act at once on the calling thread.
 */
package me.sendlike.app.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import me.sendlike.app.ApplicationLoader
import me.sendlike.app.R
import me.sendlike.app.apis.responses.ResponseObject
import me.sendlike.app.callbacks.ResultListener
import me.sendlike.app.callbacks.SuccessErrorCallback

object AlertUtils {
    
    /**
     * Last toast shown by any method here, kept so the next call can cancel it.
     */
    private var toast: Toast? = null
    /**
     * Dialog currently open from this object, or null once it is answered, cancelled or replaced;
     * every listener clears it.
     */
    private var dialog: Dialog? = null

    fun alert(id: Int) {
        UiThreadUtils.runOnUIThread(Runnable {
            alert(ApplicationLoader.sApplicationContext, ApplicationLoader.sApplicationContext.getString(id))
        })
    }

    fun alert(context: Context, message: String) {
        // Cancelling first hides a toast still on screen, so quick repeated calls show only the
        // newest message.
        toast?.cancel()
        toast = null
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    fun alert(message: String) {
        UiThreadUtils.runOnUIThread(Runnable {
            alert(ApplicationLoader.sApplicationContext, message)
        })
    }

    fun alertTop(context: Context, message: String) {
        toast?.cancel()
        toast = null
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        // A custom view replaces the stock toast look: the inflated layout gets the message in its
        // text view, which then replays the enter animation from its start.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.mixin_toast, null)
        layout?.findViewById<TextView>(R.id.text)?.text = message
        val startEnter = AnimationUtils.loadAnimation(context, R.anim.start_enter_to_down)
        startEnter.reset()
        layout?.findViewById<TextView>(R.id.text)?.clearAnimation()
        layout?.findViewById<TextView>(R.id.text)?.startAnimation(startEnter)
        toast?.setView(layout)
        toast?.show()
    }

    fun confirm(context: Context, resId: Int, callback: SuccessErrorCallback? = null): Dialog? {
        return confirm(context, context.getString(resId), callback)
    }

    /**
     * The negative button and a back press or outside touch both report onError, the positive
     * button onSuccess; the returned dialog lets the caller dismiss it.
     */
    fun confirm(context: Context, message: String, callback: SuccessErrorCallback? = null, positive: Int = R.string.confirm, negative: Int = R.string.cancel): Dialog? {
        // dismiss does not fire the cancel listener, so a dialog replaced here never calls its own
        // callback.
        dialog?.dismiss()
        dialog = null
        dialog = AlertDialog.Builder(context).setMessage(message).setCancelable(true).setOnCancelListener {
            dialog = null
            callback?.onError()
        }.setNegativeButton(negative) { dialog, _ ->
            dialog.dismiss()
            // The lambda parameter named dialog shadows the field, so the object must be named to
            // clear the field.
            this@AlertUtils.dialog = null

            callback?.onError()
        }.setPositiveButton(positive) { dialog, _ ->
            dialog.dismiss()
            this@AlertUtils.dialog = null
            callback?.onSuccess()
        }.create()
        dialog?.show()
        return dialog
    }

    /**
     * Same flow as confirm, with a title and both button labels taken from resources, and nothing
     * returned.
     */
    fun dialog(context: Context, title: Int, msg: Int, positive: Int, negative: Int, callback: SuccessErrorCallback? = null) {
        dialog?.dismiss()
        dialog = null
        dialog = AlertDialog.Builder(context).setTitle(context.getString(title)).setMessage(context.getString(msg)).setCancelable(true).setOnCancelListener {
            dialog = null
            callback?.onError()
        }.setPositiveButton(positive) { dialog, _ ->
            dialog.dismiss()
            this@AlertUtils.dialog = null
            callback?.onSuccess()
        }.setNegativeButton(negative) { dialog, _ ->
            dialog.dismiss()
            this@AlertUtils.dialog = null

            callback?.onError()
        }.create()
        dialog?.show()
    }

    /**
     * Single-button notice: confirming and cancelling both call onResult, so the listener hears of
     * every close except a replacement.
     */
    fun dialog(context: Context, msg: Int, listener: ResultListener? = null) {
        dialog?.dismiss()
        dialog = null
        dialog = AlertDialog.Builder(context).setMessage(context.getString(msg)).setCancelable(true).setOnCancelListener {
            dialog = null
            listener?.onResult()
        }.setPositiveButton(R.string.confirm) { dialog, _ ->
            dialog.dismiss()
            this@AlertUtils.dialog = null
            listener?.onResult()
        }.create()
        dialog?.show()
    }

    fun dialogAlert(context: Context, msg: Int, listener: ResultListener? = null) {
        dialog?.dismiss()
        dialog = null
        // Dismissing by back press or outside touch only clears the field and never calls the
        // listener.
        dialog = AlertDialog.Builder(context).setMessage(context.getString(msg)).setCancelable(true).setOnCancelListener {
            dialog = null
        }.setPositiveButton(R.string.confirm) { dialog, _ ->
            dialog.dismiss()
            this@AlertUtils.dialog = null
            listener?.onResult()
        }.create()
        dialog?.show()
    }

    fun error(id: Int) {
        UiThreadUtils.runOnUIThread(Runnable {
            error(ApplicationLoader.sApplicationContext, ApplicationLoader.sApplicationContext.getString(id))
        })
    }

    /**
     * Same as alert, but with a caller-chosen duration, which Toast.makeText takes as LENGTH_SHORT
     * or LENGTH_LONG.
     */
    fun error(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        toast?.cancel()
        toast = null
        toast = Toast.makeText(context.applicationContext, message, duration)
        toast?.show()
    }

    fun error(message: String) {
        UiThreadUtils.runOnUIThread(Runnable {
            error(ApplicationLoader.sApplicationContext, message)
        })
    }

    fun error(message: String, duration: Int) {
        UiThreadUtils.runOnUIThread(Runnable {
            error(ApplicationLoader.sApplicationContext, message, duration)
        })
    }

    /**
     * Falls back to the default error string when the message is null or empty; both paths go
     * through alert, so they post to the handler and show as a short toast.
     */
    fun error(json: ResponseObject<*>) {
        val msg = json.message
        if (msg.isNullOrEmpty()) {
            alert(R.string.message_error_default)
        } else {
            alert(msg)
        }
    }

    /**
     * Centred on screen instead of at the default toast position.
     */
    fun notify(context: Context, message: String) {
        toast?.cancel()
        toast = null
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }

    fun notify(message: String) {
        UiThreadUtils.runOnUIThread(Runnable {
            notify(ApplicationLoader.sApplicationContext, message)
        })
    }
}
