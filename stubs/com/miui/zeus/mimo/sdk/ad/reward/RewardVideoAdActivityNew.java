// Stand-in for the MiMo ad SDK's fused-template reward video page com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

public class RewardVideoAdActivityNew extends Activity {
}
