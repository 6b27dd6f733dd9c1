// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
	public static final float TWO_PI = (float) (Math.PI * 2);
	public static final float DEG_TO_RAD = (float) (Math.PI / 180);
	/**
	 * Uses the exact Math.sin, unlike Minecraft, whose Mth.sin reads a lookup table and so rounds
	 * the angle.
	 */
	public static float sin(float value) { return (float) Math.sin(value); }
	public static float sqrt(float value) { return (float) Math.sqrt(value); }
	public static double atan2(double y, double x) { return Math.atan2(y, x); }
	public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
	public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
	public static double nextDouble(RandomSource random, double min, double max) { return min + random.nextDouble() * (max - min); }
	public static int hsvToRgb(float hue, float saturation, float value) {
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
