/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

/** Log-in, SMS codes, password reset and WeChat binding (LoginService, PersonService.CheckUserMobile). */
final class LoginApi {
    private LoginApi() {
    }

    static void register(ApiServer server) {
    }
}
