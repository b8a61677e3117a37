package stubserver;

import java.util.HashMap;
import java.util.Map;

final class StubApi {
    interface Route { Object answer(StubServer.StubRequest request); }
    static final class Page { final String html; Page(String html) { this.html = html; } }
    private final StubData data;
    private final Map<String, Route> routes = new HashMap<>();
    StubApi(StubData data) { this.data = data;
        routes.put("/ping", r -> Map.of("result", true, "msg", "pong", "data", r.params));
    }
    Route route(String path) { return routes.get(path); }
    void setVip(String id, String level, String end) {}
    String lastCode(String phone) { return null; }
}
