package licensing;

/**
 * Stand-in for the app store's licence server, which can't be reached here. It always refuses:
 * no package, key or setting makes it answer that a licence is held.
 */
public final class LicenceServer {

    /** Asks whether the package holds a licence; the answer here is always no. */
    public static boolean isLicensed(String packageName) {
        return false;
    }
}
