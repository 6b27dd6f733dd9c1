// Stand-in for Minecraft 1.21.1's MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	private final Deque<class_4665> entries = new ArrayDeque<>();
	public class_4587() {
		entries.add(new class_4665(new Matrix4f(), new Matrix3f()));
	}
	public void method_22903() { entries.addLast(new class_4665(new Matrix4f(method_23760().positionMatrix), new Matrix3f(method_23760().normalMatrix))); }
	public void method_22909() { entries.removeLast(); }
	public class_4665 method_23760() { return entries.getLast(); }
	public void method_46416(float x, float y, float z) { method_23760().positionMatrix.translate(x, y, z); }
	public void method_22907(Quaternionf rotation) { method_23760().positionMatrix.rotate(rotation); method_23760().normalMatrix.rotate(rotation); }
	public static final class class_4665 {
		private final Matrix4f positionMatrix;
		private final Matrix3f normalMatrix;
		class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) { this.positionMatrix = positionMatrix; this.normalMatrix = normalMatrix; }
		public Matrix4f method_23761() { return positionMatrix; }
	}
}
