// Stand-in for Minecraft 1.21.1's Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	float method_43057();
	double method_43058();
	static class_5819 method_43049(long seed) {
		Random random = new Random(seed);
		return new class_5819() {
			public float method_43057() { return random.nextFloat(); }
			public double method_43058() { return random.nextDouble(); }
		};
	}
}
