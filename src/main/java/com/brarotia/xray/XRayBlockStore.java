/*
 * Keeps the X-ray block list in memory as an insertion-ordered map keyed by block id. It reads the
 * map from the JSON file when constructed and rewrites the whole file after each change that
 * reaches save. getAll returns the map's live values view rather than a copy, and I/O failures are
 * printed, not thrown.
 */
package com.brarotia.xray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * XRayBlockStore — persists and manages the per-block X-Ray list.
 * File location: {gameDir}/config/brarotia/xray_blocks.json
 *
 * JSON structure:
 *   [
 *     { "id": "minecraft:diamond_ore", "color": 3200100, "drawing": true  },
 *     { "id": "minecraft:iron_ore",    "color": 16010541, "drawing": true  }
 *   ]
 */
public class XRayBlockStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initialises, so the path cannot change afterwards.
     */
    private static final Path FILE =
        Minecraft.m_91087_().f_91069_.toPath().resolve("config/brarotia/xray_blocks.json");

    /** Ordered map so the GUI list is stable. */
    private final Map<String, XRayBlockData> store = new LinkedHashMap<>();

    public XRayBlockStore() { load(); }

    // ── Public API ────────────────────────────────────────────────────────────

    public Collection<XRayBlockData> getAll() { return store.values(); }

    /**
     * A repeated id is ignored and nothing is written; a new entry starts with drawing on and goes
     * to the end of the order.
     */
    public void add(String blockId, int color) {
        if (!store.containsKey(blockId)) {
            store.put(blockId, new XRayBlockData(blockId, color, true));
            save();
        }
    }

    public void remove(String blockId) {
        store.remove(blockId);
        save();
    }

    public void clear() {
        store.clear();
        save();
    }

    /**
     * An unknown id is ignored without writing; toggleDrawing behaves the same way.
     */
    public void setColor(String blockId, int color) {
        XRayBlockData d = store.get(blockId);
        if (d != null) { d.setColor(color); save(); }
    }

    public void toggleDrawing(String blockId) {
        XRayBlockData d = store.get(blockId);
        if (d != null) { d.setDrawing(!d.isDrawing()); save(); }
    }

    public XRayBlockData get(String blockId) { return store.get(blockId); }

    public boolean contains(String blockId) { return store.containsKey(blockId); }

    // ── Persistence ───────────────────────────────────────────────────────────

    private void save() {
        try {
            Files.createDirectories(FILE.getParent());
            // Each entry becomes a map with the keys id, color and drawing in that order, which
            // matches what load reads back.
            List<Map<String, Object>> list = new ArrayList<>();
            for (XRayBlockData d : store.values()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id",      d.getBlockId());
                m.put("color",   d.getColor());
                m.put("drawing", d.isDrawing());
                list.add(m);
            }
            Files.writeString(FILE, GSON.toJson(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!Files.exists(FILE)) return;
        try {
            String json = Files.readString(FILE);
            Type type = new TypeToken<List<Map<String, Object>>>(){}.getType();
            List<Map<String, Object>> list = GSON.fromJson(json, type);
            if (list == null) return;
            for (Map<String, Object> m : list) {
                String id      = (String)  m.get("id");
                // Gson reads untyped JSON numbers as Double, hence the cast before intValue; for
                // example, 3200100.0 becomes 3200100.
                int    color   = ((Double) m.get("color")).intValue();
                boolean drawing = (Boolean) m.get("drawing");
                // A repeated id overwrites the earlier entry but keeps that entry's first position
                // in the map.
                store.put(id, new XRayBlockData(id, color, drawing));
            }
        } catch (Exception e) {
            // A missing color or drawing value, or a value of another type, stops loading at that
            // entry; entries read before it stay in the store.
            e.printStackTrace();
        }
    }
}
