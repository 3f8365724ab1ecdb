package app.ad.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;

public class AdTemplateUtilTest {

    @Test
    public void onlyCountdownInterstitialTemplatesAreCdTemplates() {
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "TEMPLATE_CD_HORIZONTAL";
        assertTrue(AdTemplateUtil.isCdTemplate(ad));
        ad.templateType = "TEMPLATE_GH";
        assertFalse(AdTemplateUtil.isCdTemplate(ad));
        assertFalse(AdTemplateUtil.isCdTemplate(null));
    }
}
