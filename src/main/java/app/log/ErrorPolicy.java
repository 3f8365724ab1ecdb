/*
 * Two handling choices after an error, returned by Logger: discard or recover.
 */
package app.log;

public enum ErrorPolicy {
    OnErrorDiscard,
    OnErrorRecover
}
