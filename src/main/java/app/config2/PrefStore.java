package app.config2;

/**
 * 同 {@link PrefsStore}
 */
public class PrefStore extends PrefsStore {
}
