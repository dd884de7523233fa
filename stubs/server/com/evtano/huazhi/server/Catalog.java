// Test/start stand-in for the app's backend: the material catalog of BackendServer (boxes, custom boxes,
// textures, flowers, accessories, backgrounds, areas), read from stubs/server/catalog.json, and the
// solid-colour PNG placeholders served for every catalog image. Not part of the app.
package com.evtano.huazhi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Catalog {

    private final String host;
    /** type -> boxes of that group, in file order. */
    private final Map<String, JsonArray> groups = new LinkedHashMap<>();
    /** shape name (方形, 圆形, ...) -> the custom box of that shape. */
    private final Map<String, JsonObject> customBoxes = new LinkedHashMap<>();
    private final Map<String, JsonObject> boxes = new LinkedHashMap<>();      // group and custom boxes by boxId
    private final Map<String, JsonObject> textures = new LinkedHashMap<>();
    private final Map<String, JsonArray> textureBoxIds = new HashMap<>();
    private final Map<String, JsonObject> flowers = new LinkedHashMap<>();
    private final Map<String, JsonObject> accessories = new LinkedHashMap<>();
    private final Map<String, JsonObject> backgrounds = new LinkedHashMap<>();
    private final JsonArray areas;
    /** image name -> {rgb, width, height, painted band height at the bottom}; the PNG bytes are made on first request. */
    private final Map<String, int[]> imageSpecs = new HashMap<>();
    private final Map<String, byte[]> imageCache = new HashMap<>();

    Catalog(Path file, String host) throws IOException {
        this.host = host;
        JsonObject root;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement g : root.getAsJsonArray("boxGroups")) {
            JsonArray list = new JsonArray();
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("boxes")) list.add(box(b.getAsJsonObject()));
            groups.put(g.getAsJsonObject().get("type").getAsString(), list);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("customBoxes").entrySet()) {
            customBoxes.put(e.getKey(), box(e.getValue().getAsJsonObject()));
        }
        for (JsonElement t : root.getAsJsonArray("textures")) texture(t.getAsJsonObject());
        int order = 1;
        for (JsonElement f : root.getAsJsonArray("flowers")) flower(f.getAsJsonObject(), order++);
        order = 1;
        for (JsonElement a : root.getAsJsonArray("accessories")) accessory(a.getAsJsonObject(), order++);
        for (JsonElement b : root.getAsJsonArray("backgrounds")) background(b.getAsJsonObject());
        areas = root.getAsJsonArray("areas");
    }

    // ---- building the items the app reads (HuaHeItemDomian, HuaHeWenLiDomian, HuaCaiDomian, PeiShiDomian, BgDomian) ----

    private JsonObject box(JsonObject src) {
        String id = src.get("boxId").getAsString();
        int[] size = size(src, 240, 240);
        Color c = Color.decode(src.get("color").getAsString());
        JsonObject o = copy(src, "boxId", "boxName", "boxShape", "boxWidth", "boxHeight", "colorMask");
        o.addProperty("displayThumbnail", image("box" + id + "_thumb", c, 120, 120));
        o.addProperty("base90", image("box" + id + "_base90", c, size[0], size[1]));
        o.addProperty("base90ColorMask", image("box" + id + "_base90mask", whitish(c), size[0], size[1]));
        o.addProperty("base45", image("box" + id + "_base45", c, size[0], size[1] * 3 / 5));
        o.addProperty("base45ColorMask", image("box" + id + "_base45mask", whitish(c), size[0], size[1] * 3 / 5));
        o.addProperty("baseTop45", rim("box" + id + "_top45", c.darker(), size[0], size[1] * 3 / 5));
        o.addProperty("baseTop45ColorMask", rim("box" + id + "_top45mask", whitish(c), size[0], size[1] * 3 / 5));
        boxes.put(id, o);
        return o;
    }

    private void texture(JsonObject src) {
        String id = src.get("textureId").getAsString();
        Color c = Color.decode(src.get("color").getAsString());
        JsonObject o = copy(src, "textureId", "textureName");
        o.addProperty("displayThumbnail", image("texture" + id + "_thumb", c, 120, 120));
        o.addProperty("texture90", image("texture" + id + "_90", c, 240, 240));
        o.addProperty("texture45", image("texture" + id + "_45", c, 240, 144));
        o.addProperty("textureTop45", rim("texture" + id + "_top45", c.darker(), 240, 144));
        textures.put(id, o);
        textureBoxIds.put(id, src.getAsJsonArray("boxIds"));
    }

    private void flower(JsonObject src, int order) {
        String id = src.get("flowerId").getAsString();
        Color c = Color.decode(src.get("color").getAsString());
        // flowerWidth/flowerHeight are whole numbers (the editor parses them with Integer.parseInt)
        int w = Integer.parseInt(src.get("flowerWidth").getAsString());
        int h = Integer.parseInt(src.get("flowerHeight").getAsString());
        JsonObject o = copy(src, "flowerId", "flowerName", "flowerShape", "flowerColor", "flowerWidth", "flowerHeight");
        o.addProperty("order", String.valueOf(order));
        o.addProperty("flower90", image("flower" + id + "_90", c, w * 20, h * 20));
        o.addProperty("flower45", image("flower" + id + "_45", c, w * 20, h * 15));
        flowers.put(id, o);
    }

    private void accessory(JsonObject src, int order) {
        String id = src.get("accessoryId").getAsString();
        Color c = Color.decode(src.get("color").getAsString());
        int[] size = size(src, 120, 120);
        JsonObject o = copy(src, "accessoryId", "accessoryName");
        o.addProperty("order", String.valueOf(order));
        o.addProperty("accessory90", image("accessory" + id + "_90", c, size[0], size[1]));
        o.addProperty("accessory45", image("accessory" + id + "_45", c, size[0], size[1] * 3 / 4));
        accessories.put(id, o);
    }

    private void background(JsonObject src) {
        String id = src.get("bgId").getAsString();
        Color c = Color.decode(src.get("color").getAsString());
        int[] size = size(src, 480, 640);
        JsonObject o = copy(src, "bgId", "bgName");
        o.addProperty("bgUrl", image("bg" + id, c, size[0], size[1]));
        backgrounds.put(id, o);
    }

    private static JsonObject copy(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (src.has(f)) o.add(f, src.get(f).deepCopy());
        }
        return o;
    }

    private static int[] size(JsonObject src, int w, int h) {
        JsonArray s = src.getAsJsonArray("size");
        return s == null ? new int[]{w, h} : new int[]{s.get(0).getAsInt(), s.get(1).getAsInt()};
    }

    private static Color whitish(Color c) {
        return new Color(255 - (255 - c.getRed()) / 6, 255 - (255 - c.getGreen()) / 6, 255 - (255 - c.getBlue()) / 6);
    }

    private String image(String name, Color c, int w, int h) {
        return image(name, c, w, h, h);
    }

    /** An image of w x h, solid in its bottom band rows, transparent above them. */
    private String image(String name, Color c, int w, int h, int band) {
        imageSpecs.put(name, new int[]{c.getRGB(), Math.max(1, w), Math.max(1, h), Math.max(1, band)});
        return host + "/img/" + name + ".png";
    }

    /**
     * A front-rim image of a box's 45-degree view: the size of that view (the app lays it over the
     * items at the base image's size), one solid band along the bottom third, the rest transparent.
     */
    private String rim(String name, Color c, int w, int h) {
        return image(name, c, w, h, h / 3);
    }

    /** The PNG of a catalog image (name without ".png"), or null when there is no such image. */
    byte[] png(String name) {
        byte[] cached = imageCache.get(name);
        if (cached != null) return cached;
        int[] spec = imageSpecs.get(name);
        if (spec == null) return null;
        boolean band = spec[3] < spec[2];
        BufferedImage img = new BufferedImage(spec[1], spec[2], band ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(spec[0]));
        g.fillRect(0, spec[2] - spec[3], spec[1], spec[3]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        imageCache.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---- queries (every result is a copy) ----

    /** sucai&a=huahetaxonomy: [{type, list:[box...]}]. */
    JsonArray taxonomy() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("type", e.getKey());
            g.add("list", e.getValue().deepCopy());
            out.add(g);
        }
        return out;
    }

    /** sucai&a=huahelists: the boxes of one group ([] for an unknown type). */
    JsonArray boxesOfType(String type) {
        JsonArray list = groups.get(type);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    /** sucai&a=diyhuahe: {"方形":[box], "圆形":[box], ...}. */
    JsonObject customBoxes() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonObject> e : customBoxes.entrySet()) {
            JsonArray one = new JsonArray();
            one.add(e.getValue().deepCopy());
            o.add(e.getKey(), one);
        }
        return o;
    }

    /** sucai&a=huahetexture: the textures of one box whose name contains search. */
    JsonArray textures(String boxId, String search) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : textures.entrySet()) {
            boolean forBox = false;
            for (JsonElement id : textureBoxIds.get(e.getKey())) forBox |= id.getAsString().equals(boxId);
            if (forBox && matches(e.getValue(), "textureName", search)) out.add(e.getValue().deepCopy());
        }
        return out;
    }

    /** sucai&a=hualists: flowers filtered by shape (块状花材 ...), colour name (红 ...) and name search; empty = any. */
    JsonArray flowers(String shape, String color, String search) {
        JsonArray out = new JsonArray();
        for (JsonObject f : flowers.values()) {
            boolean shapeOk = shape.isEmpty() || f.get("flowerShape").getAsString().equals(shape);
            String fc = f.get("flowerColor").getAsString();
            // "红" and "红色" name the same colour; "玫红" is another one
            boolean colorOk = color.isEmpty() || fc.startsWith(color) || color.startsWith(fc);
            if (shapeOk && colorOk && matches(f, "flowerName", search)) out.add(f.deepCopy());
        }
        return out;
    }

    /** sucai&a=huataxonomy: flowers grouped by shape, [{type, list:[flower...]}]. */
    JsonArray flowerTaxonomy() {
        Map<String, JsonArray> byShape = new LinkedHashMap<>();
        for (JsonObject f : flowers.values()) {
            byShape.computeIfAbsent(f.get("flowerShape").getAsString(), k -> new JsonArray()).add(f.deepCopy());
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byShape.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("type", e.getKey());
            g.add("list", e.getValue());
            out.add(g);
        }
        return out;
    }

    JsonArray accessories(String search) {
        return filtered(accessories, "accessoryName", search);
    }

    JsonArray backgrounds(String search) {
        return filtered(backgrounds, "bgName", search);
    }

    private static JsonArray filtered(Map<String, JsonObject> items, String nameField, String search) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items.values()) {
            if (matches(o, nameField, search)) out.add(o.deepCopy());
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String search) {
        String s = search.trim().toLowerCase();
        return s.isEmpty() || o.get(field).getAsString().toLowerCase().contains(s);
    }

    /** One item by id (kind: he, hua, bg, fuliao), or null. */
    JsonObject item(String kind, String id) {
        Map<String, JsonObject> m;
        switch (kind) {
            case "he": m = boxes; break;
            case "hua": m = flowers; break;
            case "bg": m = backgrounds; break;
            case "fuliao": m = accessories; break;
            default: return null;
        }
        JsonObject o = m.get(id);
        return o == null ? null : o.deepCopy();
    }

    /** city&a=list: pid 0 (or empty) gives the provinces, else the children of the area with that id. */
    JsonArray areas(String pid) {
        JsonArray children = pid.isEmpty() || pid.equals("0") ? areas : childrenOf(areas, pid);
        JsonArray out = children == null ? new JsonArray() : children.deepCopy();
        withLevels(out);
        return out;
    }

    private static JsonArray childrenOf(JsonArray level, String pid) {
        if (level == null) return null;
        for (JsonElement e : level) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(pid)) {
                return a.has("levelDownArea") ? a.getAsJsonArray("levelDownArea") : new JsonArray();
            }
            JsonArray found = childrenOf(a.getAsJsonArray("levelDownArea"), pid);
            if (found != null) return found;
        }
        return null;
    }

    /** Every area carries a levelDownArea array (empty for counties). */
    private static void withLevels(JsonArray level) {
        for (JsonElement e : level) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("levelDownArea")) a.add("levelDownArea", new JsonArray());
            withLevels(a.getAsJsonArray("levelDownArea"));
        }
    }
}
