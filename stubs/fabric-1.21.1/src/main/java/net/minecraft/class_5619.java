// Stand-in for Minecraft 1.21.1's EntityRenderers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5619 {
	static final Map<class_1299<?>, class_5617<?>> RENDERER_FACTORIES = new HashMap<>();
	public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) { RENDERER_FACTORIES.put(type, factory); }
}
