/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** The order list, order detail, cancel, delete, room vouchers and stay comments. */
final class OrderApi {
    private OrderApi() {
    }

    static void register(ApiServer server) {
    }
}
