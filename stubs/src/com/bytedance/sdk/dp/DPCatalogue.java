// Stand-in for the drama SDK's content source: a small working replacement, not the vendor's
// code. Reads stubs/resources/dp_catalogue.json from the classpath with Gson and answers the
// queries the widget factory makes.
package com.bytedance.sdk.dp;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPCatalogue {
    static final String RESOURCE = "/dp_catalogue.json";

    List<String> categories;
    List<DPDrama> dramas;

    /** Returns null when the file is missing or holds no category or no drama. */
    static DPCatalogue load() {
        try (InputStream in = DPCatalogue.class.getResourceAsStream(RESOURCE)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                DPCatalogue c = new Gson().fromJson(reader, DPCatalogue.class);
                if (c == null || c.categories == null || c.categories.isEmpty()
                        || c.dramas == null || c.dramas.isEmpty()) {
                    return null;
                }
                return c;
            }
        } catch (Exception e) {
            return null;
        }
    }

    List<DPDrama> byCategory(String category) {
        List<DPDrama> out = new ArrayList<>();
        for (DPDrama d : dramas) {
            if (category.equals(d.type)) out.add(d);
        }
        return out;
    }

    /** Recommend order: the categories taken in turn, one drama from each per round. */
    List<DPDrama> recommended() {
        List<List<DPDrama>> columns = new ArrayList<>();
        int rounds = 0;
        for (String category : categories) {
            List<DPDrama> column = byCategory(category);
            columns.add(column);
            rounds = Math.max(rounds, column.size());
        }
        List<DPDrama> out = new ArrayList<>();
        for (int i = 0; i < rounds; i++) {
            for (List<DPDrama> column : columns) {
                if (i < column.size()) out.add(column.get(i));
            }
        }
        return out;
    }

    /** fuzzy: title, desc or type contains the keyword; otherwise the title equals it. */
    List<DPDrama> search(String keyword, boolean fuzzy) {
        List<DPDrama> out = new ArrayList<>();
        for (DPDrama d : dramas) {
            boolean hit = fuzzy
                    ? contains(d.title, keyword) || contains(d.desc, keyword) || contains(d.type, keyword)
                    : keyword.equals(d.title);
            if (hit) out.add(d);
        }
        return out;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Copies of the items on the 1-based page; empty past the end. */
    static List<DPDrama> page(List<DPDrama> all, int page, int count) {
        long from = (long) (page - 1) * count;
        if (from >= all.size()) return new ArrayList<>();
        int to = (int) Math.min(from + count, all.size());
        List<DPDrama> out = new ArrayList<>();
        for (DPDrama d : all.subList((int) from, to)) out.add(d.copy());
        return out;
    }

    /** The map the widgets hand to their listeners for one episode of a drama. */
    static Map<String, Object> playInfo(DPDrama drama, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("index", index);
        map.put("title", drama.title);
        map.put("cover_image", drama.coverImage);
        map.put("total", drama.total);
        return map;
    }
}
