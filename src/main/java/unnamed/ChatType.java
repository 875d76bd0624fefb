/*
 * Defines eight fixed chat types, each with an id and a priority, indexed by id in BY_ID. It also
 * has a reset that clears the player appearance caches. addChatMessage stores a line in a per-type
 * bucket and registers it in the component registry. It then stamps the chat update cycle and
 * finally posts a chat message event built from the bucket's first line.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;

public class ChatType implements IndexedType {

	/**
	 * The id and priority are stored multiplied by constants, so readers must apply the matching
	 * factor.
	 */
	ChatType(int id, int priority) {
		this.id = -1360869415 * id;
		this.priority = priority * 1752600395;
	}

	public final int id;

	public static final int LIMIT = 16;

	public final int priority;

	public static final ChatType TYPE_14;

	public static final ChatType TYPE_15;

	public static final ChatType TYPE_16;

	public static final ChatType TYPE_18;

	public static final ChatType TYPE_19;

	public static final ChatType TYPE_21;

	static final ChatType TYPE_27;

	public static final ChatType TYPE_32;

	static final ChatType[] BY_ID;

	static Archive chatCache;

	static {
		TYPE_14 = new ChatType(14, 0);
		TYPE_15 = new ChatType(15, 20);
		TYPE_16 = new ChatType(16, -2);
		TYPE_18 = new ChatType(18, -2);
		TYPE_19 = new ChatType(19, -2);
		TYPE_21 = new ChatType(21, 37);
		TYPE_27 = new ChatType(27, 0);
		TYPE_32 = new ChatType(32, 66);
		// 33 slots, so the largest defined id, 32, fits.
		BY_ID = new ChatType[33];
		ChatType[] types = new ChatType[] { TYPE_16, TYPE_21, TYPE_19, TYPE_32, TYPE_14, TYPE_15, TYPE_18, TYPE_27 };

		for (int i = 0; i < types.length; ++i) {
			// Each of the eight types goes into the slot derived from its stored id; a shared slot
			// would keep the later type.
			BY_ID[631195753 * types[i].id] = types[i];
		}

	}

	static GarbageCollectorMXBean gcMonitor; // Used for monitoring GC.

	static int sequence;

	public static void resetNetwork(int guard) {
		try {
			// Clears the model cache and the id cache, then restarts the counter at zero.
			PlayerAppearance.modelCache.clear();
			ExpiringCache.clearAllStatic(PlayerAppearance.idCache, -1038629818);
			PlayerAppearance.cacheCounter = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mp.al(" + ')');
		}
	}
	
	static void addChatMessage(int type, String name, String channelName, String
		 clanName, byte check) {
		   String clan = clanName;
		   String channel = channelName;
		   String author = name;
		   int typeId = type;
		   int limit = 51;
		   try {
		      // A bucket is created on a type's first message and registered, so later messages of
		      // that type append to the same bucket.
		      Bucket lines = (Bucket)ComponentRegistry.entries.get(typeId);
		      if(null==lines) {
		         if (limit <= 1) {
		            throw new IllegalStateException();
		         }
		         lines=new Bucket();
		         ComponentRegistry.entries.put(typeId, lines);
		      }
		      ChatLine line = lines.addLine(typeId,author,channel,clan,1609462101);
		      // The new line is indexed by its scaled id and also appended to the ordered node
		      // list.
		      ComponentRegistry.nodes.put(line,-1163384433 * line.id);
		      ComponentRegistry.nodeList.addLast(line);
		      client.chatUpdateCycle=client.gameCycle * -1752274081;
		   } catch (RuntimeException e) {
		      throw ErrorWrapper.wrap(e, "mp.ac(" + ')');
		   }
		   // The event's node is the first line of the type's bucket, read through the client's
		   // chat line map after the line was stored above.
		   MessageNode node = ((Bucket) ClientHolder.client.getChatLineMap()
				.get(type)).getLines()[0];
		   ChatMessageType chatMessageType = ChatMessageType.of(type);

		   // A leading "|" marks the group variant. For example, CLAN_CHAT with channel "|Team"
		   // becomes CLAN_GIM_CHAT with channel "Team".
		   if (chatMessageType == ChatMessageType.CLAN_CHAT && channelName != null && channelName.startsWith("|"))
			{
				chatMessageType = ChatMessageType.CLAN_GIM_CHAT;
				channelName = channelName.substring(1);
			}
			if (chatMessageType == ChatMessageType.CLAN_MESSAGE && channelName != null && channelName.startsWith("|"))
			{
				chatMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
				channelName = channelName.substring(1);
			}
			if (client.logger.isDebugEnabled())
			{
				// Types the chat API cannot name are logged by their numeric id.
				String typeMsg = chatMessageType == ChatMessageType.UNKNOWN ? String.valueOf(type) : chatMessageType.name();
				client.logger.debug("Chat message type {}: {}", typeMsg, channelName);
			}
			ChatMessage chatMessage = new ChatMessage(node, chatMessageType, name, channelName, clanName, node.getTimestamp());

		   // Send the Chat message callback
		   ClientHolder.client.getCallbacks().post(chatMessage);
		}
}
