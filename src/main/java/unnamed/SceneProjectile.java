package unnamed;

import net.runelite.api.Actor;
import net.runelite.api.Projectile;

/**
 * A projectile the RuneLite host asks for (client.newProjectile, SceneWorld.createProjectile): the
 * spot animation it shows, where and when it starts, how it climbs and where it is aimed. The
 * client keeps no projectiles of its own, so nothing here moves or draws it.
 */
public class SceneProjectile implements Projectile {
    final int id;
    final int plane;
    final int startX;
    final int startY;
    final int startZ;
    final int startCycle;
    final int endCycle;
    final int slope;
    final int startHeight;
    final int endHeight;
    final Actor target;
    final int targetX;
    final int targetY;

    /**
     * Stores every argument as given, with no checks. Every field is final, so a projectile never
     * changes once the host has created it.
     */
    SceneProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY) {
        this.id = id;
        this.plane = plane;
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.startCycle = startCycle;
        this.endCycle = endCycle;
        this.slope = slope;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.target = target;
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
