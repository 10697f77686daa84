/*
 * Base RxJava observer for API responses. Each emitted item is handed to the subclass's onSuccess.
 * Each error is turned into a message and a code, which are passed to onException; by default that
 * shows a toast. A ResultException supplies its own code and message, while any other error gets
 * code -1 and a string resource chosen by its type. Codes 1001 and 1002 then trigger loginOut,
 * which clears in-memory and saved state and restarts MainActivity2 as a new task.
 */
package com.melsaren.app.net;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.activity.MainActivity2;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.model.BaseModel;
import com.melsaren.app.net.exception.ResultException;
import com.melsaren.app.utils.ShareUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T extends BaseModel> implements Observer<T> {

    protected BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // The code field is not checked here, so an item reaches onSuccess whatever its code.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String errMsg;
        // Any error other than ResultException keeps -1, so only server-reported codes can reach
        // the logout check below.
        int errCode = -1;
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            errCode = resultException.getErrCode();
            errMsg = resultException.getErrMsg();
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            errMsg = App.getApp().getResources().getString(R.string.connect_error);
        } else if (e instanceof InterruptedIOException) {
            errMsg = App.getApp().getResources().getString(R.string.connect_timeout);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errMsg = App.getApp().getResources().getString(R.string.parse_error);
        } else if (e instanceof HttpException) {
            errMsg = App.getApp().getResources().getString(R.string.bad_network);
        } else {
            errMsg = App.getApp().getResources().getString(R.string.unknown_error);
        }

        // onException runs before loginOut, so its message is shown before the restart.
        onException(errMsg, errCode);

        // 1001 / 1002: the session is no longer valid
        if(errCode==1001||errCode==1002){
            loginOut();
        }

    }

    @Override
    public void onComplete() {

    }

    public void onFail(T t) {
        String errMsg = t.msg;
        // A null or empty msg falls back to the generic unknown-error text.
        if (TextUtils.isEmpty(errMsg)) {
            ToastUtils.toast(App.getApp().getResources().getString(R.string.unknown_error));
        } else {
            ToastUtils.toast(errMsg);
        }
    }

    public abstract void onSuccess(T t);

    public void onException(String errMsg, int errCode) {
        ToastUtils.toast(errMsg);
    }

    protected void loginOut() {

        App.getSelect().clear();
        App.getAllMap().clear();

        ShareUtils.getEditor().clear().apply();

        Intent intent = new Intent(App.getApp(), MainActivity2.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK drops
        // the existing activities, so MainActivity2 becomes the only screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getApp().startActivity(intent);
    }

    public enum ExceptionReason {
        /**
         * 服务器出错
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
