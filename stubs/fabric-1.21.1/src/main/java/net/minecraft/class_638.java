// Stand-in for Minecraft 1.21.1's ClientWorld.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
	public class_638(class_5819 random) {
		super(true, random);
	}
	public void method_18116() {
		for (class_1297 entity : List.copyOf(entities.values())) {
			entity.field_6014 = entity.method_23317();
			entity.field_6036 = entity.method_23318();
			entity.field_5969 = entity.method_23321();
			entity.field_6012++;
			entity.method_5773();
		}
	}
}
