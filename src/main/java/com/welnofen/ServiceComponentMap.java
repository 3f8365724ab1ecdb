/*
 * Static registry mapping interface classes to implementation instances, each stored at index 0 of
 * its own SparseArray. The instances are created once, when the class is first initialized, and
 * getComponentMap returns that same map on every call.
 */
package com.welnofen;

import android.util.SparseArray;

import app.inject.ComponentMapProvider;
import app.sdk.platform.inject.provider.service.SdkService;
import app.clicker.SdkServiceImpl;
import app.inject.listener.AdEventListener;
import ad.banner.AdEventListenerImpl;

import java.util.HashMap;

public final class ServiceComponentMap implements ComponentMapProvider {
   public static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

   // Registers the service implementation under index 0 for its interface
   static {
      SparseArray<Object> components = new SparseArray<>();
      components.put(0, new SdkServiceImpl());
      serviceMap.put(SdkService.class, components);
      // The ad event listener gets a separate array, also keyed 0.
      SparseArray<Object> adSwitch = new SparseArray<>();
      adSwitch.put(0, new AdEventListenerImpl());
      serviceMap.put(AdEventListener.class, adSwitch);
   }

   @Override
   public final HashMap<Class, SparseArray<Object>> getComponentMap() {
      // Returns the live static map, not a copy, so any change a caller makes is seen by every
      // later caller.
      return serviceMap;
   }
}
