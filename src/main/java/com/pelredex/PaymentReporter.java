/*
 * Static facade that forwards payment and event reports to the AnalyticsManager singleton. The
 * forwarding methods never read the initialized flag, so reports go through whether or not init
 * has run.
 */
package com.pelredex;

import app.analytics.AnalyticsManager;

import java.util.HashMap;

public final class PaymentReporter {
   /**
    * The private constructor keeps the class static-only.
    */
   private PaymentReporter() {
   }

   // 支付上报已就绪（AnalyticsManager.init 时调用）
   public static boolean initialized;

   public static void init() {
      initialized = true;
   }

   /**
    * The detailed form sends the item, quantity and unit price together with the total amount.
    */
   public static void reportPaymentDetailed(double amount, String item, int quantity, double price, int source) {
      AnalyticsManager.getInstance().pay(amount, item, quantity, price, source);
   }

   public static native void GKOUtFBpGhzMrzosTK();

   public static void reportEvent(String eventId, String value) {
      AnalyticsManager.getInstance().event(eventId, value);
   }

   public static void reportEventWithParams(String eventId, HashMap<String, String> params) {
      AnalyticsManager.getInstance().event(eventId, params);
   }

   /**
    * The simple form sends only the amount, the coin count and the source code.
    */
   public static void reportSimplePayment(double amount, double coins, int source) {
      AnalyticsManager.getInstance().pay(amount, coins, source);
   }
}
