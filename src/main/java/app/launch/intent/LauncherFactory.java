package app.launch.intent;

public class LauncherFactory {
    public static AppLauncher create() {
        return new UriAppLauncher();
    }
}
