// Stand-in for Minecraft 1.21.1's Sprite.
package net.minecraft;

import java.lang.reflect.Proxy;

public class class_1058 {
	private final class_7764 contents;
	private final float minU, maxU, minV, maxV;
	class_1058(class_7764 contents, float minU, float maxU, float minV, float maxV) {
		this.contents = contents;
		this.minU = minU;
		this.maxU = maxU;
		this.minV = minV;
		this.maxV = maxV;
	}
	public class_7764 method_45851() { return contents; }
	public float method_4594() { return minU; }
	public float method_4577() { return maxU; }
	public float method_4593() { return minV; }
	public float method_4575() { return maxV; }
	/** A consumer that maps 0..1 uvs into this sprite's rectangle. */
	public class_4588 method_24108(class_4588 consumer) {
		return (class_4588) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{class_4588.class}, (proxy, method, args) -> {
			if (method.getName().equals("method_22913")) args = new Object[]{minU + (maxU - minU) * (float) args[0], minV + (maxV - minV) * (float) args[1]};
			method.invoke(consumer, args);
			return proxy;
		});
	}
}
