/*
 * A location source that listeners start and stop; hasListener reports whether a given listener is
 * still registered.
 */
package unnamed;

public interface LocationProvider {
    void start(LocateListener arg1);

    void stop(LocateListener arg1);

    boolean hasListener(LocateListener arg1);
}
