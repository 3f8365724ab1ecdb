/*
 * Base contract for a platform plugin. Subclasses must supply initialization, login capability,
 * sandbox status, payment start, callback registration, the platform code and the two ParamHolder
 * sources. Activity lifecycle hooks, events, payment requests, order queries and mini-program
 * launch default to doing nothing. Methods that produce a result take a ParamsCallback parameter,
 * and registerCallback takes one for longer use.
 */
package com.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.tich.api.ParamHolder;
import app.tich.api.ParamsCallback;

import java.util.HashMap;

public abstract class PluginCallbacks {
   public abstract void handlePermissionResult(int requestCode, String[] permissions, String first, String second, ParamsCallback callback);

   public abstract void initSdk(ParamsCallback callback);

   public abstract void initWithCode(ParamsCallback callback, int code);

   public abstract boolean isInitialized();

   public abstract boolean isLoginSupported();

   public abstract boolean isSandbox();

   /**
    * The result is boxed, and the default is the shared Boolean.FALSE instance, never null. A
    * subclass that does not override this reports no support.
    */
   public Boolean isSupported() {
      return Boolean.FALSE;
   }

   /**
    * The default ignores its arguments and never invokes the callback, so a caller waiting on it
    * gets no reply unless a subclass overrides it.
    */
   public void login(String account, String password, ParamsCallback callback) {
   }

   public abstract void logout();

   public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

   public void onBackPressed(Activity activity) {
   }

   public void onConfigurationChanged(Activity activity, Configuration configuration) {
   }

   public void onCreate(Activity activity, Bundle savedInstanceState) {
   }

   public void onDestroy(Activity activity) {
   }

   public void onEvent(String eventId, String value) {
   }

   public void onExit() {
   }

   public void onFinish(Activity activity) {
   }

   public void onNewIntent(Activity activity, Intent intent) {
   }

   public void onPause(Activity activity) {
   }

   public void onRestart(Activity activity) {
   }

   public void onSaveInstanceState(Activity activity, Bundle outState) {
   }

   public void launchMiniProgram(String miniProgName, String jsonParam) {
   }

   public void onResume(Activity activity) {
   }

   public void onStart(Activity activity) {
   }

   public void onStop(Activity activity) {
   }

   /**
    * As with requestPayment below, the default never calls the callback. Among the payment
    * methods, only startPayment must be implemented by every subclass.
    */
   public void requestOrderStatus(int orderType, ParamsCallback callback) {
   }

   public void requestPayment(HashMap<String, String> params, ParamsCallback callback) {
   }

   public void runWithContext(Context context, Runnable task) {
   }

   public abstract void startPayment(HashMap<String, String> params, ParamsCallback callback);

   public void onPaymentResult(HashMap<String, String> result) {
   }

   public abstract void registerCallback(ParamsCallback callback);

   public abstract int getPlatformCode();

   public abstract ParamHolder getConfig();

   public abstract ParamHolder getSettings();
}
