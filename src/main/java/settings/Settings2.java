package settings;

/**
 * The platform's settings, shared through ServiceHolder.instance: SdkVersion.version is the
 * Android SDK level of the device, or null where the code does not run on Android.
 */
public class Settings2 {

    public static final class SdkVersion {
        /**
         * Read once, when SdkVersion is first loaded.
         */
        public static final Integer version = read();

        private SdkVersion() {
        }

        private static Integer read() {
            try {
                // Reflection keeps this class loadable off Android. Any failure, including a
                // missing class, leaves version null.
                return Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
