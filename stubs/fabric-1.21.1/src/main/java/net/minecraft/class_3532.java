// Stand-in for Minecraft 1.21.1's MathHelper.
package net.minecraft;

public class class_3532 {
	public static float method_15355(float value) { return (float) Math.sqrt(value); }
	public static double method_15349(double y, double x) { return Math.atan2(y, x); }
	public static double method_15366(class_5819 random, double min, double max) { return min + random.method_43058() * (max - min); }
	public static int method_15369(float hue, float saturation, float value) {
		int sector = (int) (hue * 6) % 6;
		float f = hue * 6 - sector;
		float p = value * (1 - saturation);
		float q = value * (1 - f * saturation);
		float t = value * (1 - (1 - f) * saturation);
		float[] rgb = switch (sector) {
			case 0 -> new float[]{value, t, p};
			case 1 -> new float[]{q, value, p};
			case 2 -> new float[]{p, value, t};
			case 3 -> new float[]{p, q, value};
			case 4 -> new float[]{t, p, value};
			default -> new float[]{value, p, q};
		};
		return (int) (rgb[0] * 255) << 16 | (int) (rgb[1] * 255) << 8 | (int) (rgb[2] * 255);
	}
}
