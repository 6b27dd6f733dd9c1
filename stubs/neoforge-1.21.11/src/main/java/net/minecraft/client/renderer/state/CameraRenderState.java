// Stand-in for Minecraft 1.21.11's CameraRenderState.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
