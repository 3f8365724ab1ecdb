package app.ad.popup;

import android.webkit.JavascriptInterface;

import app.ad.util.Logger;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ReportManager {

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 236),StringDecoder2.decode(new byte[]{}, 184));
    }

    @JavascriptInterface
    public void clickAppPermission() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 97),StringDecoder2.decode(new byte[]{}, 86));
    }

    @JavascriptInterface
    public void onClick(String event){
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 195),ByteStringDecoder.decode(new byte[]{}, 124));
    }

    @JavascriptInterface
    public void onClose(){
        Logger.debug(StringDecoder2.decode(new byte[]{}, 84),ByteStringDecoder.decode(new byte[]{}, 156));
    }

}
