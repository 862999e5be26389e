/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Writing an order: price calculation, coupons for it, guests, the order invoice, payment and A+ services. */
final class BookingApi {
    private BookingApi() {
    }

    static void register(ApiServer server) {
    }
}
