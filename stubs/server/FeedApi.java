/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Photo sharing (free shoot): posts, likes, comments, my posts and reviews, and messages. */
final class FeedApi {
    private FeedApi() {
    }

    static void register(ApiServer server) {
    }
}
