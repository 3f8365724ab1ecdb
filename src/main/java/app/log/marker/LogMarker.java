/*
 * Empty marker interface, declaring no methods for implementers to provide.
 */
package app.log.marker;

public interface LogMarker {
}
