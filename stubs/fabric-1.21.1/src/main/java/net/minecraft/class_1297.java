// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft;

public abstract class class_1297 {
	private static int nextId;
	public int field_6012;
	public double field_6014, field_6036, field_5969;
	private final int id = ++nextId;
	private final class_1299<?> type;
	private final class_1937 world;
	private class_243 pos = new class_243(0, 0, 0);
	public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }
	public class_1299<?> method_5864() { return type; }
	public int method_5628() { return id; }
	public class_1937 method_37908() { return world; }
	public void method_5773() {}
	public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }
	public class_243 method_30950(float tickDelta) {
		return new class_243(field_6014 + (method_23317() - field_6014) * tickDelta, field_6036 + (method_23318() - field_6036) * tickDelta,
				field_5969 + (method_23321() - field_5969) * tickDelta);
	}
	public double method_23317() { return pos.field_1352; }
	public double method_23318() { return pos.field_1351; }
	public double method_23321() { return pos.field_1350; }
}
