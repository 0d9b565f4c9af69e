/*
 * Works with the driver-message API in three ways: it marks one message read, fetches the message
 * history for a caller, and reduces that history to a yes/no answer about unread messages. Each
 * call sends the session's single access token and the app language, makes the request on an io
 * thread and runs its callbacks on the main thread.
 */
package com.belnero.controller;

import android.content.Context;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.contract.DriverMessageContract;
import com.belnero.contract.MainDriverMessageContract;
import com.belnero.network.user.ApiUserDriverMessageInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverMessageController {

    /**
     * Body shape is {single_access_token, locale, driver_message: {read: true}}, and the message
     * id is passed separately. Success and failure are only printed, so the caller gets no signal
     * either way.
     */
    public static void markAsRead(Context context,int driverMessageId){
        JsonObject jsonObject = new JsonObject();

        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty("read",true);

        jsonObject.addProperty(
                "single_access_token",
                new SessionManager(context).getUserSingleAccessToken()
        );
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("driver_message",userJsonObject);

        AppController.getRetrofitBusiness().create(ApiUserDriverMessageInterface.class)
                .markAsRead(driverMessageId,jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        v -> MyUtil.print("mark as read OK"),
                        e -> MyUtil.print("mark as read ERROR")
                );
    }

    /**
     * The token is read through the application instance, and context is used only to build the
     * error text handed to onError.
     */
    public static void messages(Context context, final DriverMessageContract contract){
        AppController.getRetrofitBusiness().create(ApiUserDriverMessageInterface.class)
                .historical(
                        new SessionManager(AppController.getInstance())
                                .getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        driverMessages -> contract.onSuccess(driverMessages),
                        e -> contract.onError(MyUtil.getErrorFromServer(context,e))
                );
    }

    public static void messagesNotRead(final MainDriverMessageContract contract){
        // This is the same history call as messages. Each message is then streamed, those with
        // read false are kept, and they are collected into one list. Because observeOn comes
        // before these operators, the filtering also runs on the main thread. onDriverMessage
        // receives isEmpty(), so true means no message is unread. For example, three messages with
        // one unread pass false. Errors are only printed.
        AppController.getRetrofitBusiness().create(ApiUserDriverMessageInterface.class)
                .historical(
                        new SessionManager(AppController.getInstance().getApplicationContext())
                                .getUserSingleAccessToken(),
                        MyUtil.getLanguage()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMapIterable(driverMessages -> driverMessages)
                .filter(driverMessagesFiltered -> driverMessagesFiltered.read==false)
                .toList()
                .subscribe(
                        driverMessagesFilteredList -> contract.onDriverMessage(driverMessagesFilteredList.isEmpty()),
                        e -> MyUtil.print("messages not read ERROR")
                );
    }
    
}
