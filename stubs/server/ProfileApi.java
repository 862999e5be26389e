/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** The personal centre, profile, phone and passwords, settings, feedback and log-out. */
final class ProfileApi {
    private ProfileApi() {
    }

    static void register(ApiServer server) {
    }
}
