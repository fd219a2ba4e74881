// Stand-in for the app's backend (test/dev only): the live platform's cloud that the live SDK
// (com.bytedance.live.sdk.player.ServiceApi) talks to under the "stream/" prefix: token exchange,
// room data with the pull stream of the live, replay play tokens, play reports. Answers carry the
// SDK's own shape {"ResponseMetadata": {..}, "Result": {..}} (see StubServer).
package com.ixratia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StreamRoutes {
    /** activity id -> play reports received (event, isPlay, playStatus). */
    static final Map<String, List<JsonObject>> REPORTS = new HashMap<>();

    private StreamRoutes() {
    }

    static void register(StubServer s) {
        s.on("apiService/changeToken", StreamRoutes::changeToken);
        s.on("apiService/changeTokenWithAuth", StreamRoutes::changeToken);
        s.on("live/platform/v2/play/h5/get", r -> {
            JsonObject l = room(r, r.need("ActivityId"));
            if (!("ex-" + J.s(l, "id")).equals(exchanged(r))) throw new ApiError(401, "token invalid");
            return roomData(r, l);
        });
        s.on("live/platform/v1/vod/auth", r -> {
            String vid = r.need("Vid");
            JsonObject l = r.store.need("lives", vid.replaceFirst("^live", ""));
            if (Views.liveStatus(l) != 4) throw new ApiError(1, "no replay");
            return J.o("Vid", vid, "PlayAuthToken", Views.BASE + "media/video/v" + vid + ".mp4?duration=" + J.l(l, "minutes", 90) * 60);
        });
        s.on("live/platform/v1/activity/data/report", r -> {
            room(r, r.need("ActivityId"));
            List<JsonObject> list = REPORTS.computeIfAbsent(r.need("ActivityId"), k -> new ArrayList<>());
            list.add(J.o("EventKey", r.need("EventKey"), "IsPlay", r.params.get("IsPlay"), "PlayStatus", r.params.get("PlayStatus")));
            return J.o("Count", list.size());
        });
    }

    private static Object changeToken(Req r) {
        JsonObject l = room(r, r.need("ActivityId"));
        // the viewer token was issued by mis/page/liveV3/init for this live
        boolean ok = r.need("Token").startsWith("tk-" + J.s(l, "id") + "-");
        return J.o("status", ok, "token", ok ? "ex-" + J.s(l, "id") : null);
    }

    private static String exchanged(Req r) {
        return r.ex.getRequestHeaders().getFirst("jwtToken");
    }

    /** The live whose platform room id (byteDanceId) is the given activity id. */
    private static JsonObject room(Req r, String activityId) {
        for (JsonObject l : r.store.all("lives")) if (activityId.equals(J.s(l, "byteDanceId"))) return l;
        throw new ApiError(404, "activity not found: " + activityId);
    }

    private static JsonObject roomData(Req r, JsonObject l) {
        String id = J.s(l, "id");
        int st = Views.liveStatus(l);
        // the platform counts 1 live, 2 upcoming, 3 replay
        int status = st == 2 ? 1 : st == 1 ? 2 : 3;
        String cover = Views.img("live" + id);
        JsonObject basic = J.o("Status", status, "Name", J.s(l, "title"), "CoverImageUrl", cover, "IsPeopleCountEnable", 1,
                "PreviewVideoUrl", "", "IsThumbUpEnable", 0);
        if (status == 3) basic.add("Replays", J.arr(J.o("Name", J.s(l, "title"), "Vid", "live" + id, "CoverImage", cover)));
        JsonArray pull = new JsonArray();
        if (status == 1) {
            String media = "//" + r.ex.getRequestHeaders().getFirst("Host") + "/media/video/vlive" + id;
            pull.add(J.o("AllowedSize", "auto", "MainDefaultSize", "ld", "Main", J.arr(J.o("Size", "ld",
                    "Url", J.o("FlvUrl", media + ".flv", "HlsUrl", media + ".m3u8", "RtmpUrl", media + ".flv")))));
        }
        return J.o("Basic", basic, "CommentConfig", J.o("IsSendCommentEnable", 1, "VoiceInterval", 3), "TTL", 5,
                "VirtualPeopleCount", J.l(l, "watch"), "PullStreamUrl", pull);
    }
}
