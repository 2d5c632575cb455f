// Stand-in for the Bukkit API: the player and the few mob types the stand-in console offers.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER
}
