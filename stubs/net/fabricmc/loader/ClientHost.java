// Stand-in for the host: Fabric Loader starting the Minecraft client. Arguments: width height frames.
package net.fabricmc.loader;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class ClientHost {
    public static void main(String[] args) throws Exception {
        InputStreamReader modJson = new InputStreamReader(ClientHost.class.getResourceAsStream("/fabric.mod.json"));
        // Only the first client entrypoint is started here, whereas Fabric Loader starts every
        // listed one.
        String entrypoint = JsonParser.parseReader(modJson).getAsJsonObject().getAsJsonObject("entrypoints")
                .getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();

        class_310 client = class_310.method_1551();
        client.method_22683().scaledWidth = Integer.parseInt(args[0]);
        client.method_22683().scaledHeight = Integer.parseInt(args[1]);
        for (int frame = 0; frame <= Integer.parseInt(args[2]); frame++) {
            if (frame == 1) client.field_1724 = new Object(); // a world is joined: the player
            if (frame > 1) Thread.sleep(750);
            System.out.println("frame " + frame + (frame == 0 ? ", no world joined" : ""));
            HudRenderCallback.EVENT.callbacks.forEach(callback -> callback.onHudRender(new class_332(), new class_9779()));
        }
    }
}
