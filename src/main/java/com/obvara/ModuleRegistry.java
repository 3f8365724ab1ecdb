/*
 * Holds a single public array of class references that gathers activities, modules, analytics and
 * payment types, native bridges and the service registries defined in the other files here.
 * Nothing in this class reads the array; it only builds it when an instance is constructed.
 * Entries sit in a fixed order in one flat list with no grouping or keys. A caller that wants to
 * find a type must scan the array or index into it by position.
 */
package com.obvara;

import com.veltara.adapter.MimoAdapter;
import com.account.PasswordSetActivity;
import com.addon.AddonModule;
import com.sdk.core.AgentManager;
import com.analytics.plugin.AnalyticsPlugin;
import com.auxregistry.AuxServiceRegistry;
import com.base.module.BaseModule;
import com.bootstrap.BootstrapModule;
import com.bundle.BundleModule;
import com.talletra.ChannelAnalytics;
import com.common.CommonModule;
import com.component.ComponentModule;
import com.d.settings.ConfigActivity;
import com.auth.AuthConfirmActivity;
import com.quaronia.CoreServiceRegistry;
import com.deeplink.DeeplinkActivity;
import com.device.DeviceInfo;
import com.download.DownloadSdk;
import com.engine.EngineModule;
import com.entry.EntryModule;
import com.extension.ExtensionModule;
import com.services.extra.ExtraServiceRegistry;
import com.facade.SdkFacade;
import com.services.fallback.FallbackServiceRegistry;
import com.feature.FeatureModule;
import com.files.FileSdk;
import com.game.unity.UnityGameActivity;
import com.helper.HelperModule;
import com.o.util.EmptyHolder;
import com.host.HostModule;
import com.integration.IntegrationModule;
import com.invite.InviteHelper;
import com.kernel.KernelModule;
import com.launch.LaunchModule;
import com.library.LibraryModule;
import com.welvatia.LoadingView;
import com.nativebridge.NativeBridge;
import com.nativeclient.NativeBridgeClient;
import com.nativecore.NativeCore;
import com.xau.pay.OrderPayDialog;
import com.payment.error.PayError;
import com.pelredex.PaymentReporter;
import com.platform.PlatformModule;
import com.plugin.base.PluginCallbacks;
import com.plugins.PluginModule;
import app.config2.PrefsStore;
import com.valvatec.PrivacyAgreementActivity;
import com.calbelor.txmgmq;
import com.realname.RealNameActivity;
import com.privevex.RealNameRegisterActivity;
import com.welnofen.ServiceRegistry;
import com.runtime.RuntimeModule;
import com.pelvevik.tgerdv;
import com.shared.SharedModule;
import com.signin.HuaweiAuthActivity;
import com.startup.StartupModule;
import com.cyrotix.analytics.UmengAnalyticsProvider;
import com.support.SupportModule;
import com.toolkit.ToolkitModule;
import com.evtelin.core.AnalyticsCore;
import com.transparent.TransparentActivity;
import com.utility.UtilityModule;
import com.webbrowser.BrowserActivity;
import com.evtavia.WebViewActivity2;
import com.webview.WebActivity;

// 已注册模块的类列表
public class ModuleRegistry {

    /**
     * This is an instance field, not a static one. Each new ModuleRegistry builds its own array,
     * and because the field is neither final nor private, any caller can replace or change the
     * entries. A class literal only loads the named class and does not initialize it. So listing
     * CoreServiceRegistry, FallbackServiceRegistry or ExtraServiceRegistry here does not run their
     * static blocks. Their provider maps are filled only when one of those classes is first
     * initialized, for example by calling getComponentMap or reading providers. Reordering entries
     * changes every index position a caller may depend on.
     */
    public Class[] clzz = {
        ConfigActivity.class,
        MimoAdapter.class,
        AnalyticsPlugin.class,
        AnalyticsCore.class,
        UmengAnalyticsProvider.class,
        PluginCallbacks.class,
        AgentManager.class,
        OrderPayDialog.class,
        PayError.class,
        BaseModule.class,
        EmptyHolder.class,
        CommonModule.class,
        LoadingView.class,
        SharedModule.class,
        StartupModule.class,
        LaunchModule.class,
        DeeplinkActivity.class,
        WebViewActivity2.class,
        BrowserActivity.class,
        RuntimeModule.class,
        TransparentActivity.class,
        WebActivity.class,
        PasswordSetActivity.class,
        RealNameRegisterActivity.class,
        RealNameActivity.class,
        UnityGameActivity.class,
        HuaweiAuthActivity.class,
        HostModule.class,
        AuthConfirmActivity.class,
        PrivacyAgreementActivity.class,
        BootstrapModule.class,
        EntryModule.class,
        FeatureModule.class,
        ServiceRegistry.class,
        ExtensionModule.class,
        CoreServiceRegistry.class,
        AddonModule.class,
        FallbackServiceRegistry.class,
        PluginModule.class,
        ChannelAnalytics.class,
        ComponentModule.class,
        SupportModule.class,
        HelperModule.class,
        ToolkitModule.class,
        InviteHelper.class,
        UtilityModule.class,
        DownloadSdk.class,
        NativeBridge.class,
        LibraryModule.class,
        FileSdk.class,
        txmgmq.class,
        KernelModule.class,
        NativeBridgeClient.class,
        NativeCore.class,
        PrefsStore.class,
        EngineModule.class,
        tgerdv.class,
        PlatformModule.class,
        PaymentReporter.class,
        SdkFacade.class,
        DeviceInfo.class,
        BundleModule.class,
        IntegrationModule.class,
        ExtraServiceRegistry.class,
        AuxServiceRegistry.class
    };
}
