// Stand-in for Minecraft's draw context: prints each text it is asked to draw.
package net.minecraft;

public class class_332 {
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.println("  " + text + " x=" + x + " y=" + y + " color=" + color + " shadow=" + shadow);
    }
}
