package ad.core.slot;

/**
 * 模板广告清理后的结果（TemplateAdManager.onAdCleared 的参数）
 */
public class AdResult {
}
