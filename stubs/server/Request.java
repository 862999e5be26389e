/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import java.util.Map;

/** One API call: its path, its query and form parameters, and the session it carries. */
public class Request {
    public final String path;
    public final Map<String, String> params;
    /** The server's own base URL, e.g. http://127.0.0.1:8080/ */
    public final String base;
    private final State state;

    Request(String path, Map<String, String> params, String base, State state) {
        this.path = path;
        this.params = params;
        this.base = base;
        this.state = state;
    }

    /** An absolute URL for a path the server serves, such as an image of the seed data. */
    public String url(String relative) {
        return relative == null || relative.isEmpty() || relative.startsWith("http") ? relative : base + relative;
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.get(name) != null && !params.get(name).isEmpty();
    }

    public int intParam(String name) {
        String value = param(name);
        if (value.isEmpty()) {
            throw new ApiException("缺少参数" + name);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("参数" + name + "有误");
        }
    }

    public int intParam(String name, int fallback) {
        return has(name) ? intParam(name) : fallback;
    }

    /** The user whose token the call carries, or null. */
    public State.User optionalUser() {
        return state.userByToken(param("token"));
    }

    /** The user whose token the call carries; a missing or stale token is refused with the token error. */
    public State.User user() {
        State.User user = optionalUser();
        if (user == null) {
            throw new ApiException(State.TOKEN_ERROR, "登录已失效，请重新登录");
        }
        return user;
    }
}
