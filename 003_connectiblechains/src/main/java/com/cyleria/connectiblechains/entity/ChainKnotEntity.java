/*
 * A knot entity holding a live list of outgoing links. On the client, each tick passes every link
 * whose holder is loaded to GlowLightsParticles.tick. getChainPos gives the interpolated start
 * point the renderer uses.
 */
package com.cyleria.connectiblechains.entity;

import com.cyleria.connectiblechains.util.GlowLightsParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ChainKnotEntity extends Entity implements Chainable {
	private final List<ChainData> chains = new ArrayList<>();

	public ChainKnotEntity(EntityType<? extends ChainKnotEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public List<ChainData> getChains() {
		return chains;
	}

	public Vec3 getChainPos(float partialTick) {
		return getPosition(partialTick);
	}

	@Override
	public void tick() {
		super.tick();
		// The server makes no particles.
		if (!level().isClientSide()) return;
		for (ChainData data : chains) {
			Entity holder = level().getEntity(data.holderId);
			if (holder != null) GlowLightsParticles.tick(level(), this, data, holder);
		}
	}
}
