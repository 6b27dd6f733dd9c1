// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();
	public PoseStack() { poses.add(new Pose(new Matrix4f(), new Matrix3f())); }
	public void pushPose() { poses.addLast(new Pose(new Matrix4f(last().pose()), new Matrix3f(last().normal()))); }
	public void popPose() { poses.removeLast(); }
	public Pose last() { return poses.getLast(); }
	public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }
	public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); last().normal().rotate(rotation); }
	public record Pose(Matrix4f pose, Matrix3f normal) {}
}
