/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Cities by keyword, hotel list, hotel detail and rooms, reviews and the hotel collection. */
final class HotelApi {
    private HotelApi() {
    }

    static void register(ApiServer server) {
    }
}
