/*
 * Declares an empty interface with no methods that types can implement.
 */
package ad.install;

public interface InstallMarker {
}
