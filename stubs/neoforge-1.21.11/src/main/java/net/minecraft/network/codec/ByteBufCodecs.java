// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	/**
	 * Writes a 4-byte int length with no size cap; Minecraft writes a VarInt length and rejects
	 * overlong strings.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
			(buffer, value) -> {
				byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
				buffer.writeInt(bytes.length).writeBytes(bytes);
			},
			buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());
	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
		return StreamCodec.of((buffer, value) -> {
			buffer.writeBoolean(value.isPresent());
			value.ifPresent(v -> codec.encode(buffer, v));
		}, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
	}
}
