/*
 * Extends LoadListener without adding methods, so implementers supply the same four callbacks.
 */
package app.data.callback;

public interface ExtendedLoadListener extends LoadListener {
}
