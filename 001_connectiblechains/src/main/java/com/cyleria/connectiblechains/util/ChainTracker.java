/*
 * Keeps a set of Chainable objects for each level; register and unregister maintain it, and
 * getChains returns a pruned snapshot.
 */
package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.entity.Chainable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ChainTracker {
    /**
     * Weak keys let an unloaded Level be collected; the wrapper synchronizes single map calls.
     */
    private static final Map<Level, Set<Chainable>> TRACKED_CHAINS = Collections.synchronizedMap(new WeakHashMap<>());

    public static void register(Level level, Chainable chain) {
        if (level == null || chain == null) return;

        // Each level's set is also weakly keyed, so an unreachable chain drops out even without
        // unregister.
        TRACKED_CHAINS.computeIfAbsent(level, k ->
                Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()))
        ).add(chain);
    }

    public static void unregister(Level level, Chainable chain) {
        if (level == null || chain == null) return;

        Set<Chainable> set = TRACKED_CHAINS.get(level);
        if (set != null) {
            set.remove(chain);
        }
    }

    public static List<Chainable> getChains(Level level) {
        Set<Chainable> set = TRACKED_CHAINS.get(level);
        if (set == null) return Collections.emptyList();

        // The lock covers pruning and copying, because copying iterates the set and the
        // synchronized wrapper does not lock iteration on its own.
        synchronized (set) {
            // Each entry is cast to Entity, and chains whose entity is removed are pruned here.
            set.removeIf(chain -> ((Entity) chain).isRemoved());
            return List.copyOf(set);
        }
    }
}
