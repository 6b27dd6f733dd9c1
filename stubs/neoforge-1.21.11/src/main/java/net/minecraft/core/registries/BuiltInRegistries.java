// Stand-in for Minecraft 1.21.11's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;

public class BuiltInRegistries {
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();
}
