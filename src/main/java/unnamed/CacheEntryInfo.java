/*
 * Decodes one record from a Buffer2 into a name, a description, an ordinal, a serial and a
 * GeOffer, and exposes the two strings through accessors that rewrap any RuntimeException with
 * ErrorWrapper. It also carries two standalone static helpers: one sets client mode on an SSL
 * socket and one copies one Position into another.
 */
package unnamed;

public class CacheEntryInfo 
{
	static final int BUFFER_SIZE = 1024;
	public final long serial;
	public final int ordinal;
	String name;
	public static final int DEFAULT_FLAGS = 48;
	static final int TYPE_CODE = 1002;
	String description;
	public final GeOffer config;

	public static String nameOf(CacheEntryInfo info, int index)
	{
		if (info == null)
			info.getNameSlot(index);
		try {
			return info.name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qn.al(" + ')');
		}
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Reads in a fixed order: name, description, unsigned short, long, then two ints. The buffer
	 * must therefore be positioned at the start of a record laid out that way.
	 */
	CacheEntryInfo(Buffer2 buffer, byte status, int index)
	{
		name = buffer.readString((byte)79);
		description = buffer.readString((byte)-34);
		ordinal = Buffer2.readUnsignedShortStatic(buffer, 1253837371) * -1671233663;
		serial = buffer.readLong((byte)8) * -5823617984937712693L;
		
		int priceValue = buffer.readInt((byte) 5);
		int quantityValue = buffer.readInt((byte) 5);
        
    	config = new GeOffer();
		config.setStateBits(2, -144099056);
		GeOffer.setSellingFlagStatic(config, status, (byte) 51);
		
		config.price = priceValue * -9414019;
		config.xpGained = -798597175 * quantityValue;
		config.quantitySold = 0;
		config.spent = 0;
		config.itemId = index * -94420395;
	}

	public String getDescriptionText(byte mode)
	{
		try 
		{
			return description;
		} 
		catch (RuntimeException e) 
		{
			throw ErrorWrapper.wrap(e, "qn.ab(" + ')');
		}
	}

	/**
	 * A null socket is left alone.
	 */
	public static void applyFlag(javax.net.ssl.SSLSocket socket, boolean flag)
	{
		if (socket != null)
			socket.setUseClientMode(flag);
	}

	public static void chainInto(Position source, Position target)
	{
		if (source == null)
			source.getPlane();
		source.copyFromChecked(target, (short)27818);
	}

	public String getDescription() 
	{
		return description;
	}

	public String getNameSlot(int index) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qn.al(" + ')');
		}
	}
}
