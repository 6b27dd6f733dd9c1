package com.cyleria.connectiblechains.entity;

import com.cyleria.connectiblechains.util.GlowLightsParticles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;

/**
 * The knot that chains hang from.
 */
public class ChainKnotEntity extends class_1297 implements Chainable {
	private final List<ChainData> chains = new ArrayList<>();

	public ChainKnotEntity(class_1299<? extends ChainKnotEntity> type, class_1937 world) {
		super(type, world);
	}

	@Override
	public List<ChainData> getChains() {
		return chains;
	}

	/**
	 * Where this knot's chains attach.
	 */
	public class_243 getChainPos(float tickDelta) {
		return method_30950(tickDelta);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (!method_37908().field_9236) return;
		for (ChainData data : chains) {
			class_1297 holder = method_37908().method_8469(data.holderId);
			if (holder != null) GlowLightsParticles.tick(method_37908(), this, data, holder);
		}
	}
}
