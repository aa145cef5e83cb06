/*
 * Tests run the mod as the client would. Each test resets the mod's private static fields, deletes
 * the config file, sets a 427 by 240 screen and a player, then starts the mod with given config
 * text. frame() runs the registered HUD callbacks with a recording draw context, and config()
 * reads back the file the mod wrote.
 */
package com.example.fakefpsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FakeFPSModTest {
    private static final Path CONFIG = Path.of("config/fakefpsmod.json");
    private final class_310 client = class_310.method_1551();
    /**
     * Width of the drawn label, needed for the centre and right x positions.
     */
    private final int textWidth = client.field_1772.method_1727("[360 FPS]");

    // A new game: the mod's static fields hold their first values again.
    @BeforeEach
    void newGame() throws Exception {
        set("minFps", 360);
        set("maxFps", 540);
        set("position", "top_center");
        set("currentFakeFps", 120);
        Files.createDirectories(CONFIG.getParent());
        // With no file, start(null) makes the mod write its defaults.
        Files.deleteIfExists(CONFIG);
        client.method_22683().scaledWidth = 427;
        client.method_22683().scaledHeight = 240;
        // Non-null player, so frames draw.
        client.field_1724 = new Object();
    }

    private static void set(String name, Object value) throws Exception {
        Field field = FakeFPSMod.class.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the fields are static.
        field.set(null, value);
    }

    private void start(String config) throws Exception {
        if (config != null) Files.writeString(CONFIG, config);
        set("lastUpdateTime", 0L);
        // Earlier starts registered callbacks on the same shared list; without clearing, frame
        // would draw the label once per start.
        HudRenderCallback.EVENT.callbacks.clear();
        new FakeFPSMod().onInitializeClient();
    }

    private String frame() {
        StringBuilder drawn = new StringBuilder();
        class_332 recorder = new class_332() {
            @Override
            public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
                // Appends "text x,y" per draw, so frame returns "" when nothing is drawn.
                drawn.append(text + " " + x + "," + y);
            }
        };
        HudRenderCallback.EVENT.callbacks.forEach(callback -> callback.onHudRender(recorder, new class_9779()));
        return drawn.toString();
    }

    private static String config() throws Exception {
        // Reparsing gives compact JSON with the file's key order, so comparisons ignore
        // whitespace.
        return JsonParser.parseString(Files.readString(CONFIG)).toString();
    }

    @Test
    void startWritesDefaultsAndDrawsMinimumAtTopCentre() throws Exception {
        start(null);
        assertEquals("{\"min_fps\":360,\"max_fps\":540,\"position\":\"top_center\"}", config());
        // Integer division: centre x is 213 minus half the width, and y is 20.
        assertEquals("[360 FPS] " + (427 / 2 - textWidth / 2) + ",20", frame());
    }

    @Test
    void figureIsClampedFromBelowAndAboveAndNothingDrawnWithoutPlayer() throws Exception {
        start("{\"min_fps\":500,\"max_fps\":500,\"position\":\"bottom_left\"}");
        client.field_1724 = null;
        assertEquals("", frame());
        client.field_1724 = new Object();
        // Bottom left is x 5 and y 240 - 20 = 220.
        assertEquals("[500 FPS] 5,220", frame());
        start("{\"min_fps\":300,\"max_fps\":300,\"position\":\"bottom_left\"}");
        assertEquals("[300 FPS] 5,220", frame());
    }

    @Test
    void positionsIgnoreCaseAndUnknownIsTopLeft() throws Exception {
        int centre = 427 / 2 - textWidth / 2, right = 427 - textWidth - 5;
        // Bottom centre sits 50 above the bottom (190), "Top_Center" checks case, and the unknown
        // "middle" falls back to 5,5.
        Map<String, String> expected = Map.of("top_right", right + ",5", "Top_Center", centre + ",20",
                "bottom_right", right + ",220", "bottom_center", centre + ",190", "middle", "5,5");
        for (Map.Entry<String, String> entry : expected.entrySet()) {
            start("{\"min_fps\":360,\"max_fps\":360,\"position\":\"" + entry.getKey() + "\"}");
            assertEquals("[360 FPS] " + entry.getValue(), frame(), entry.getKey());
        }
    }

    @Test
    void configKeepsItsKeysAddsMissingOnesAndRewritesUnreadableFile() throws Exception {
        start("{\"max_fps\":400}");
        // Existing keys stay first; the missing keys are appended.
        assertEquals("{\"max_fps\":400,\"min_fps\":360,\"position\":\"top_center\"}", config());

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            start("{oops");
        } finally {
            // Restored in finally so later output reaches the real stderr even if start throws.
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains("[FakeFPSMod] Failed to load config, using defaults."));
        // Max 400 is expected to carry over from the previous start's static state when the file
        // can't be read.
        assertEquals("{\"min_fps\":360,\"max_fps\":400,\"position\":\"top_center\"}", config());
    }
}
