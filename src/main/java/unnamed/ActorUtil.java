/*
 * Copies an NPC's size, turn speed and fifteen movement sequences from its definition into the
 * actor fields that ActorModel and the scene read. Each value is rescaled on the way into the
 * stored form those fields use.
 */
package unnamed;

/**
 * Helpers for the NPC actor.
 */
public class ActorUtil {
    /**
     * Takes the NPC's size, turn speed and walk and stand sequences from its (new) definition.
     */
    static void refreshDefinition(Projectile2 npc, byte guard) {
        ComponentDef def = npc.definition;
        // Without a definition, the NPC keeps its current values.
        if (def == null) {
            return;
        }
        // Each field is the definition value times two constants, wrapping in int arithmetic. The
        // pair differs per field and must match how the field is read back, as size is read as
        // size * 15592591.
        npc.size = def.size * -1552567697 * -1552567697;
        npc.rotationSpeed = def.rotationSpeed * 2104610137 * 2104610137;
        npc.standSequence = def.standSequence * 1695057683 * -667552709;
        npc.turnLeftSequence = def.turnLeftSequence * -318289737 * 353499999;
        npc.turnRightSequence = def.turnRightSequence * -1518584537 * -90309177;
        npc.walkSequence = def.walkSequence * 340627351 * -338520335;
        npc.walkBackSequence = def.walkBackSequence * -1973893965 * 1433324181;
        npc.walkLeftSequence = def.walkLeftSequence * 445382937 * -330157755;
        npc.walkRightSequence = def.walkRightSequence * 1021772805 * -608984727;
        npc.runSequence = def.runSequence * 1632099241 * -2080243867;
        npc.runBackSequence = def.runBackSequence * -1375354901 * -25731539;
        npc.runLeftSequence = def.runLeftSequence * 1759914089 * -1655512685;
        npc.runRightSequence = def.runRightSequence * -1374408941 * -1888881127;
        npc.crawlSequence = def.crawlSequence * -303520339 * -364773885;
        npc.crawlBackSequence = def.crawlBackSequence * 1169827043 * -1407739379;
        npc.crawlLeftSequence = def.crawlLeftSequence * -2122093263 * -1160920095;
        npc.crawlRightSequence = def.crawlRightSequence * -492206343 * 1507892775;
    }
}
