// Stand-in for Minecraft's tick counter, handed to HUD callbacks.
package net.minecraft;

public class class_9779 {
}
