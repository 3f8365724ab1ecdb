package app.callback;

import app.ad.model.AdExtras;
import app.ad.model.AdRecord;

public interface DialogListener {
        /**
         * 对话框回调
         * @param adMainRecord 广告AdRecord
         * @param adExtras 广告扩展AdExtras
         */
        void onDialog(AdRecord adMainRecord, AdExtras adExtras);
    }
