/*
 * Part of the stand-in for the app's HTTP API server (stubs/server), which can't be had here.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user's unread message counts by message type (2: photo sharing, 4: personal). */
final class Messages {
    private Messages() {
    }

    static Map<Integer, Object> counts(State state, State.User user) {
        Map<Integer, Object> counts = new LinkedHashMap<>();
        counts.put(2, category(2, "随手拍消息", user == null ? 0 : state.unreadMessages(user, 2)));
        counts.put(4, category(4, "个人消息", user == null ? 0 : state.unreadMessages(user, 4)));
        return counts;
    }

    private static Map<String, Object> category(int type, String title, int count) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("count", count);
        bean.put("avatar", "");
        bean.put("icon", "");
        bean.put("title", title);
        bean.put("msgType", type);
        return bean;
    }
}
