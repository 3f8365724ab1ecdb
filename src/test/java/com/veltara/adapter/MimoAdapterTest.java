package com.veltara.adapter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.core.container.AdManager;
import ad.core.container.AdSourceConfig;
import ad.core.container.BaseAdSource;
import ads.splash.VersionInfo;
import app.config2.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MimoAdapterTest {

    @Test
    public void adManagerLoadsTheAdapterWhichLoadsItsAdList() {
        AdManager manager = AdManager.getInstance2();
        manager.loadPlugin("com.veltara.adapter.MimoAdapter");
        BaseAdSource plugin = manager.findPluginByName(new MimoAdapter().getName());
        assertTrue(plugin instanceof MimoAdapter);
        assertSame(plugin, manager.plugins.get(manager.plugins.size() - 1));

        // hidden preference keys are all empty here, so clear what start-up stored under them
        PrefsStore.getPrefs(PrefsStore.PREFS_NAME).edit().clear().commit();
        plugin.loadAdSource(new AdSourceConfig(plugin.getName(), "splash-slot"));
        ShadowLooper.idleMainLooper();

        // the splash SDK fetched its ad configuration (no remote address set: local config)
        assertTrue(VersionInfo.getInstance().isEnabled());
    }
}
