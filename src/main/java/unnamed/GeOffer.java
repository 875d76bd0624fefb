package unnamed;

/**
 * A Grand Exchange offer: item, unit price, quantity, and what has been traded so far. flags
 * holds the status in bits 0 to 2 and, in bit 3, whether it is a sell offer.
 */
public class GeOffer {

	byte flags;
	int itemId;
	int price;
	/**
	 * Total quantity of the offer.
	 */
	int xpGained;
	int quantitySold;
	int spent;

	void setStateBits(int status, int guard) {
		// -8 is ...11111000, so this clears bits 0 to 2 before the new status goes in.
		flags &= -8;
		flags |= status & 7;
	}

	static void setSellingFlagStatic(GeOffer offer, int selling, byte guard) {
		// -9 clears only bit 3; any selling value but 1 leaves it clear.
		offer.flags &= -9;
		if (selling == 1) {
			offer.flags |= 8;
		}
	}
}
