package com.cyleria.connectiblechains;

import static com.cyleria.connectiblechains.ConnectibleChainsExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConnectibleChainsTest {
    @BeforeAll
    static void startMod() {
        start();
    }

    @Test
    void particlesTakeTheDyeColour() {
        List<Level.Particle> particles = tick(linkedKnot("glow_lights_red"), 100);
        assertFalse(particles.isEmpty());
        int red = DyeColor.RED.getTextureDiffuseColor();
        for (Level.Particle particle : particles) {
            assertArrayEquals(new double[]{(red >> 16 & 255) / 255f, (red >> 8 & 255) / 255f, (red & 255) / 255f},
                    new double[]{particle.xd(), particle.yd(), particle.zd()}, 1e-6);
            // near the chain between the knots, at most the slack below them
            assertTrue(particle.x() > -0.2 && particle.x() < 20.2 && particle.y() > 62.8 && particle.y() < 64.2, "" + particle);
        }
    }

    @Test
    void prismaticParticlesTakeRandomFullHues() {
        List<Level.Particle> particles = tick(linkedKnot("glow_lights_prismatic"), 100);
        assertTrue(particles.stream().map(p -> List.of(p.xd(), p.yd(), p.zd())).distinct().count() > 1);
        for (Level.Particle p : particles) {
            assertEquals(1, Math.max(p.xd(), Math.max(p.yd(), p.zd())), 1e-6);
            assertEquals(0, Math.min(p.xd(), Math.min(p.yd(), p.zd())), 1e-6);
        }
    }

    @Test
    void noParticlesWithoutGlowLightTypeOrKnotHolder() {
        ChainKnotEntity unregistered = linkedKnot("glow_lights_red");
        unregistered.getChains().get(0).glowLights = ResourceLocation.fromNamespaceAndPath("elsewhere", "glow_lights_red");
        assertTrue(tick(unregistered, 100).isEmpty());

        ClientLevel level = new ClientLevel(RandomSource.create(42));
        Entity holder = new Entity(null, level) {
        };
        holder.setPos(20, 64, 0);
        level.addFreshEntity(holder);
        assertTrue(tick(link(knot(level, 0, 0), holder, id("glow_lights_red")), 100).isEmpty());
    }

    @Test
    void sleeveFollowsTheChainInsideItsSprite() {
        ClientLevel level = new ClientLevel(RandomSource.create(42));
        // along z, so the link's frame must be turned
        List<float[]> vertices = render(link(knot(level, 0, 0), knot(level, 0, 20), id("glow_lights_prismatic")));
        assertFalse(vertices.isEmpty());
        TextureAtlasSprite rainbow = blockAtlas().getSprite(id("block/roped_lights_rainbow"));
        for (float[] vertex : vertices) {
            assertTrue(Math.abs(vertex[0]) < 0.2f && vertex[2] > 0 && vertex[2] < 20 && vertex[1] > -1.2f && vertex[1] < 0.2f);
            assertTrue(vertex[3] >= rainbow.getU0() && vertex[3] <= rainbow.getU1());
            assertTrue(vertex[4] >= rainbow.getV0() && vertex[4] <= rainbow.getV1());
        }
    }

    @Test
    void missingSpriteDrawsNothingUntilAReloadFindsIt() {
        ChainKnotEntity knot = linkedKnot("glow_lights_green");
        assertTrue(render(knot).isEmpty());
        blockAtlas().upload(id("block/roped_lights_green"));
        assertTrue(render(knot).isEmpty());
        Minecraft.getInstance().reloadResourcePacks();
        assertFalse(render(knot).isEmpty());
    }
}
