// Stand-in for the app's backend (test/dev only): the video SDK's settings (fetched by the settings SDK's stand-in,
// com.bytedance.ttvideosetting.TTVideoFetchSettingManager) from the seed file video_settings.json.
package com.ixratia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(StubServer s) {
        s.on("vod/settings", r -> settings());
    }

    private static JsonElement settings() {
        Path dir = Store.seedDir();
        try {
            if (dir != null && Files.isRegularFile(dir.resolve("video_settings.json"))) {
                return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("video_settings.json")), StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = MiscRoutes.class.getResourceAsStream("/stubs/seed/video_settings.json")) {
                if (in == null) throw ApiError.notFound("settings", "video_settings");
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new ApiError(1, "设置读取失败");
        }
    }
}
