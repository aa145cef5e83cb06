/*
 * Draws a bracketed FPS-style number on the client HUD every frame, where the number is not
 * measured but drifts randomly inside a configured range. Settings are read once at client start
 * from a JSON file into static fields, which the render callback then reads on each frame. Keys
 * missing from the file are filled in from the current values and written back. A missing or
 * unreadable file is replaced by one holding the current values.
 */
package com.example.fakefpsmod;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class FakeFPSMod implements ClientModInitializer {
    /**
     * Relative path, so it resolves against the game's working directory.
     */
    private static final File CONFIG_FILE = new File("config/fakefpsmod.json");
    private static int minFps = 360;
    private static int maxFps = 540;
    private static String position = "top_center";

    /**
     * Starts below the default range; because lastUpdateTime is 0, the first frame updates it,
     * e.g. 120 plus a change of 15 gives 135, which is clamped up to 360.
     */
    private static int currentFakeFps = 120;
    private static long lastUpdateTime = 0;

    @Override
    public void onInitializeClient() {
        loadConfig();

        HudRenderCallback.EVENT.register((class_332 drawContext, class_9779 tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            // Every 700 ms, drift the shown value by -20..+20, clamped to the configured range
            long now = System.currentTimeMillis();
            // Strictly greater, so updates are at least 701 ms apart, however high the frame rate.
            if (now - lastUpdateTime > 700) {
                Random rand = new Random();
                int change = rand.nextInt(41) - 20;
                currentFakeFps += change;
                // Min is applied before max, so if min_fps exceeds max_fps the value always ends
                // at maxFps, e.g. min 500, max 400: 450 becomes 500 and then 400.
                if (currentFakeFps < minFps) currentFakeFps = minFps;
                if (currentFakeFps > maxFps) currentFakeFps = maxFps;
                lastUpdateTime = now;
            }

            String text = "[" + currentFakeFps + " FPS]";
            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();
            int textWidth = client.field_1772.method_1727(text);

            int x = 5, y = 5;
            // Lower-casing lets "TOP_RIGHT" match; any unmatched value keeps the 5,5 corner set
            // above.
            switch (position.toLowerCase()) {
                case "top_right" -> {
                    x = screenWidth - textWidth - 5;
                    y = 5;
                }
                case "top_center" -> {
                    // Centres the text, e.g. width 400 and text width 40 give x = 200 - 20 = 180.
                    x = (screenWidth / 2) - (textWidth / 2);
                    y = 20;
                }
                case "bottom_right" -> {
                    x = screenWidth - textWidth - 5;
                    y = screenHeight - 20;
                }
                case "bottom_left" -> {
                    x = 5;
                    y = screenHeight - 20;
                }
                case "bottom_center" -> {
                    x = (screenWidth / 2) - (textWidth / 2);
                    y = screenHeight - 50;
                }
            }

            drawContext.method_51433(client.field_1772, text, x, y, -1, true);
        });
    }

    private void loadConfig() {
        try {
            if (!CONFIG_FILE.exists()) {
                saveDefaultConfig();
                return;
            }
            JsonObject json;
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }

            // Set when a key had to be added, so the file is rewritten only then.
            boolean updated = false;
            if (json.has("min_fps")) {
                // A non-numeric value throws here; the catch then rewrites the file from the
                // fields, keeping any values already parsed before the failure.
                minFps = json.get("min_fps").getAsInt();
            } else {
                json.addProperty("min_fps", minFps);
                updated = true;
            }

            if (json.has("max_fps")) {
                maxFps = json.get("max_fps").getAsInt();
            } else {
                json.addProperty("max_fps", maxFps);
                updated = true;
            }

            if (json.has("position")) {
                position = json.get("position").getAsString();
            } else {
                json.addProperty("position", position);
                updated = true;
            }

            if (updated) {
                // Writes the parsed object back, so keys it did not read are kept.
                FileWriter writer = new FileWriter(CONFIG_FILE);
                new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
                writer.close();
            }

        } catch (Exception e) {
            System.err.println("[FakeFPSMod] Failed to load config, using defaults.");
            // Saves the current field values, which may already include values loaded above.
            saveDefaultConfig();
        }
    }

    private void saveDefaultConfig() {
        try {
            // Creates the config directory if it does not exist, so the writer can open the file.
            CONFIG_FILE.getParentFile().mkdirs();
            JsonObject json = new JsonObject();
            json.addProperty("min_fps", minFps);
            json.addProperty("max_fps", maxFps);
            json.addProperty("position", position);

            FileWriter writer = new FileWriter(CONFIG_FILE);
            new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
            writer.close();
        } catch (Exception e) {
            // Failure is only logged; the values in memory are still used for drawing.
            System.err.println("[FakeFPSMod] Failed to save default config.");
        }
    }
}
