// Stand-in for the Minecraft client: the player (null while no world is joined), window, text renderer.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041();
    public Object field_1724;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }
}
