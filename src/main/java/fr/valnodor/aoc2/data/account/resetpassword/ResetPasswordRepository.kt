/*
 * Runs the password-reset call and reports its outcome through a four-method callback. The request
 * runs on the io scheduler, and results are delivered on the Android main thread. A 204 response
 * counts as success; any other response reports the error decoded by ErrorBodyReader together with
 * the status code. onAny fires last on every terminal path, after onComplete or after onError.
 */
package fr.valnodor.aoc2.data.account.resetpassword

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.resetpassword.ResetPasswordServiceCall

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class ResetPasswordRepository(resetPasswordServiceCall: ResetPasswordServiceCall) : BaseSimpleRepository<ResetPasswordServiceCall, String>(resetPasswordServiceCall) {
    /**
     * Reset password
     */
    fun resetPassword(resetPasswordCallBack: ResetPasswordRepository.ResetPasswordCallBack, email: String?) {
        this.serviceCall!!.resetPassword(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: Response<Any>) {
                    // 204 No Content means the reset request was accepted
                    if(response.code()== 204){
                        resetPasswordCallBack.onResetPasswordSuccessful();
                    }else {
                        // Only reached for non-204 codes; when no decoded error is available,
                        // neither failure nor success is reported, and only onAny follows.
                        val decodedError = ErrorBodyReader.consumeLastDecodedError()
                        if (null != decodedError) {
                            resetPasswordCallBack.onResetPasswordFailure(decodedError,response.code());
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    resetPasswordCallBack.onError(e)
                    resetPasswordCallBack.onAny()
                }

                override fun onComplete() {
                    resetPasswordCallBack.onAny()
                }
            })
    }

    interface ResetPasswordCallBack {
        fun onResetPasswordFailure(error: HttpErrorFault, responseCode:Int)
        fun onResetPasswordSuccessful()
        fun onError(error: Throwable)
        fun onAny()
    }
}
