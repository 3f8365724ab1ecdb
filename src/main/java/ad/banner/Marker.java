/*
 * Declares an empty interface; implementing types gain no methods from it.
 */
package ad.banner;

public interface Marker {
}
