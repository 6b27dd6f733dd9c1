// Stand-in for Minecraft 1.21.1's BufferBuilder.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
	/** One entry a vertex: x, y, z, u, v. */
	public final List<float[]> vertices = new ArrayList<>();
	public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
		Vector3f at = entry.method_23761().transformPosition(x, y, z, new Vector3f());
		vertices.add(new float[]{at.x, at.y, at.z, 0, 0});
		return this;
	}
	public class_4588 method_22913(float u, float v) { vertices.get(vertices.size() - 1)[3] = u; vertices.get(vertices.size() - 1)[4] = v; return this; }
	public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
	public class_4588 method_22922(int overlay) { return this; }
	public class_4588 method_60803(int light) { return this; }
	public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
}
