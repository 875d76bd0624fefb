package unnamed;

/**
 * One of the seven body parts an identity kit fills: hair, jaw, torso, arms, hands, legs and feet,
 * numbered 0 to 6 as the kits' part ids. The id field holds the number times an odd constant; read
 * it as id * 440932229.
 */
public class BodyPart {

	final int id;

	BodyPart(int id) {
		// The number is stored scaled; read it back with the constant documented above.
		this.id = id * -538162867;
	}
}
