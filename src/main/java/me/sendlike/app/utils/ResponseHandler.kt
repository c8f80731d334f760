/*
 * Turns response codes into error alerts through AlertUtils. NOT_DEFINED and UNKNOWN show a
 * default network message, and any other code shows the response's own text if it has any. Null
 * responses show nothing.
 */
package me.sendlike.app.utils

import me.sendlike.app.R
import me.sendlike.app.apis.consts.Code
import me.sendlike.app.apis.responses.base.BaseResponse
import me.sendlike.app.sockets.responses.ResultResponse

object ResponseHandler {
    fun handle(code: Int, description: String?) {
        when (code) {
            Code.NOT_DEFINED, Code.UNKNOWN -> {
                AlertUtils.error(R.string.message_error_network_default)
            }
            else -> {
                if (!description.isNullOrEmpty()) {
                    AlertUtils.error(description)
                }
            }
        }
    }

    fun handle(response: BaseResponse?) {
        response?.apply {
            handle(code, message)
        }
    }

    fun handle(baseResponse: BaseResponse, exceptionCodes: IntArray) {
        baseResponse.apply {
            var isExceptionCode = false

            // Codes listed here raise no alert and are left to the caller. An empty array means
            // every response is handled.
            exceptionCodes.forEach {
                if (code == it) {
                    isExceptionCode = true
                }
            }

            if (!isExceptionCode) {
                handle(baseResponse)
            }
        }
    }

    fun handle(response: ResultResponse?) {
        response?.apply {
            handle(code, description)
        }
    }
}
