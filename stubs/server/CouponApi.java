/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Coupons, free-room coupons, vouchers, gifts, member props, stored value and points. */
final class CouponApi {
    private CouponApi() {
    }

    static void register(ApiServer server) {
    }
}
