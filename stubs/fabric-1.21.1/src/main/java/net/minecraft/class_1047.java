// Stand-in for Minecraft 1.21.1's MissingSprite.
package net.minecraft;

public final class class_1047 {
	public static class_2960 method_4539() { return class_2960.method_60655("minecraft", "missingno"); }
}
