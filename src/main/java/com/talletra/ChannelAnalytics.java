/*
 * Analytics listener that sends every event to AppEventReporter.trackEvent and leaves payments and
 * lifecycle callbacks as no-ops. The two shorter event overloads funnel into the map form. When a
 * value is given, the map holds one entry keyed by the event id itself: event(ctx, "lvl", "3")
 * tracks "lvl" with {lvl=3}. init always reports success.
 */
package com.talletra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsListener;
import app.remote.config.AppEventReporter;

import java.util.HashMap;

public class ChannelAnalytics extends AnalyticsListener {
   @Override
   public void event(Context context, String eventId) {
      // A missing value becomes an empty string, so the next overload sends an empty map.
      this.event(context, eventId, "");
   }

   @Override
   public void event(Context context, String eventId, String value) {
      HashMap<String, String> params = new HashMap<>();
      // An empty value sends the event without parameters
      if (!TextUtils.isEmpty(value)) {
         params.put(eventId, value);
      }

      this.event(context, eventId, params);
   }

   @Override
   public void event(Context context, String eventId, HashMap<String, String> params) {
      // The context argument is not used.
      AppEventReporter.getInstance().trackEvent(eventId, params);
   }

   @Override
   public boolean init(Context context) {
      return true;
   }

   @Override
   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
   }

   @Override
   public void onCreate(Activity activity) {
   }

   @Override
   public void onDestroy(Activity activity) {
   }

   @Override
   public void onPause(Activity activity) {
   }

   @Override
   public void onResume(Activity activity) {
   }

   /**
    * Payment reports stop here: neither pay overload forwards anything.
    */
   @Override
   public void pay(double amount, double coins, int source) {
   }

   @Override
   public void pay(double amount, String item, int quantity, double price, int source) {
   }
}
