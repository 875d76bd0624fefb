/*
 * Eases a channel's speed toward its target speed each call, or snaps it straight there while an
 * override is set.
 */
package unnamed;

import net.runelite.api.worldmap.WorldMap;

class MenuActionSwitchMap {
	public static void interpolateSpeed(ChannelBuffer channel) {
		if (channel == null) {
			((WorldMap) channel).getWorldMapData();
		}

		if(null != Settings.activeOverride) {
			channel.speed = channel.targetSpeed;
		} else {
			// Each call moves by one thirtieth of the current speed, clamped at the target: speed
			// 30 with target 40 becomes 31.
			if(channel.speed < channel.targetSpeed) {
            channel.speed = Math.min(channel.targetSpeed, channel.speed / 30.0f + channel.speed);
			}

			if(channel.speed > channel.targetSpeed) {
            channel.speed = Math.max(channel.targetSpeed, channel.speed - channel.speed / 30.0f);
			}
		}
	}
	public static void resetIfNull(Definition definition) {
		if (definition == null) {
			definition.getOpcodes();
		}
	}
}
