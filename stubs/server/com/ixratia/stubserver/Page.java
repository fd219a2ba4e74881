// Stand-in for the app's backend (test/dev only): paging of the stub API server's lists.
package com.ixratia.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The app's paging: pageSize, pageEvent (0 refresh, 1 load more, 2 pull down) and pageCallback
 * (the cursor the previous page returned). Answers carry pageCallback and hasNextPage (1/0). The
 * cursor is opaque to the app: here it is the base64 of the next offset. The PHP host's lists use
 * page/per_page (or limit) and answer total_items/total_pages/current/next instead.
 */
final class Page<T> {
    final List<T> items;
    final boolean hasNext;
    final String cursor;
    final int offset;
    final int total;

    private Page(List<T> items, boolean hasNext, String cursor, int offset, int total) {
        this.items = items;
        this.hasNext = hasNext;
        this.cursor = cursor;
        this.offset = offset;
        this.total = total;
    }

    static <T> Page<T> of(Req r, List<T> all, int defSize) {
        int size = r.num("pageSize", r.num("per_page", r.num("limit", defSize)));
        if (size <= 0) size = defSize;
        int offset = 0;
        int event = r.num("pageEvent", -1);
        String cb = r.str("pageCallback");
        if (r.str("page") != null && cb == null && event < 0) {
            offset = Math.max(0, r.num("page", 1) - 1) * size;
        } else if (cb != null && event != 0 && event != 2) {
            offset = decode(cb);
        }
        offset = Math.min(offset, all.size());
        int end = Math.min(all.size(), offset + size);
        List<T> items = new ArrayList<>(all.subList(offset, end));
        boolean hasNext = end < all.size();
        return new Page<>(items, hasNext, encode(end), offset, all.size());
    }

    static String encode(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("o:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    static int decode(String cb) {
        try {
            String s = new String(Base64.getUrlDecoder().decode(cb), StandardCharsets.UTF_8);
            if (s.startsWith("o:")) return Math.max(0, Integer.parseInt(s.substring(2)));
        } catch (RuntimeException ignored) {
        }
        throw new ApiError(1, "无效的 pageCallback");
    }

    /** {pageCallback, hasNextPage, listKey:[...]} plus the given extra pairs. */
    JsonObject json(String listKey, Object... extra) {
        JsonObject o = J.o("pageCallback", cursor, "hasNextPage", hasNext ? 1 : 0, listKey, items);
        for (int i = 0; i + 1 < extra.length; i += 2) J.put(o, (String) extra[i], extra[i + 1]);
        return o;
    }

    /** The PHP host's page fields: {items, total_items, limit, current, first, last, next, before, total_pages}. */
    JsonObject php(int size) {
        int pages = size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
        int current = size <= 0 ? 1 : offset / size + 1;
        return J.o("items", items, "total_items", total, "limit", size, "current", current, "first", 1,
                "last", pages, "total_pages", pages, "next", Math.min(pages, current + 1), "before", Math.max(1, current - 1));
    }
}
