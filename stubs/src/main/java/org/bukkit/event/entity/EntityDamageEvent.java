// Stand-in for the Bukkit API: an entity takes damage of some cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityDamageEvent extends EntityEvent {

	public enum DamageCause {
		FALL, LAVA, FIRE, ENTITY_ATTACK
	}

	private final DamageCause cause;

	public EntityDamageEvent(Entity entity, DamageCause cause) {
		super(entity);
		this.cause = cause;
	}

	public EntityType getEntityType() {
		return getEntity().getType();
	}

	public DamageCause getCause() {
		return cause;
	}
}
