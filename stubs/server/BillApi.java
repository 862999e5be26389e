/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Invoice titles, mailing addresses and frequent guests. */
final class BillApi {
    private BillApi() {
    }

    static void register(ApiServer server) {
    }
}
