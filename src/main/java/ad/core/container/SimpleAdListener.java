/*
 * Adds no members of its own; any implementation is simply an ActivityHost.
 */
package ad.core.container;

public interface SimpleAdListener extends ActivityHost {
}
