/*
 * Shows a confirmation window that can be left only through its confirm button. Orientation and
 * activity setup come from the shared BannerConfig core instance before the base class is created.
 * The layout is then inflated and the window is sized to full width and content height and
 * centred.
 */
package com.auth;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.xd.fkzxc.mig.R;

import app.banner.BannerConfig;
import base.ui.activity.BaseActivity;

public class AuthConfirmActivity extends BaseActivity implements View.OnClickListener {
   // Back is ignored; only the confirm button closes this screen
   @Override
   public void onBackPressed() {
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.vivo_auth_confirm) {
         this.finish();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Orientation and setup run before super.onCreate, so they are already in place when the
      // base class's creation runs.
      this.setRequestedOrientation(BannerConfig.getCoreInstance().getScreenOrientation());
      BannerConfig.getCoreInstance().setupActivity(this);
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.plu);
      this.findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is Gravity.CENTER.
      this.getWindow().setLayout(-1, -2);
      this.getWindow().setGravity(17);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Touch events that reach the activity are never consumed.
      return false;
   }
}
