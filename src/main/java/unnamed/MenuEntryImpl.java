/*
 * Presents one slot of a ConfigEntry2's parallel arrays as a MenuEntry. Every getter and setter
 * reads or writes those arrays at the stored index, so the entry holds no copy of the data. A type
 * value of 2000 or more marks the entry as deprioritized: getType strips that offset, while
 * setType and setDeprioritized keep or toggle it. Widget, player, NPC and item-op lookups decode
 * the identifier and params by action type, resolving through ClientHolder.client or the entry's
 * SceneWorld. Setters return this for chaining.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

public class MenuEntryImpl implements MenuEntry {
   /**
    * Backing arrays this entry reads and writes; fixed at construction.
    */
   public final ConfigEntry2 menu;
   /**
    * Row in the menu's arrays; changing it points the entry at another row without copying
    * anything.
    */
   public int index;
   /**
    * Stored by onClick(Consumer) and handed back by onClick(); this class never invokes it.
    */
   public Consumer<MenuEntry> clickHandler;

   public MenuEntryImpl(ConfigEntry2 menu, int index) {
      this.menu = menu;
      this.index = index;
   }

   @Override
   public MenuEntryImpl setParam1(int param1) {
      this.menu.params1[this.index] = param1;
      return this;
   }

   @Override
   public String getTarget() {
      return this.menu.targets[this.index];
   }

   @Override
   public Consumer<MenuEntry> onClick() {
      return this.clickHandler;
   }

   /**
    * Compares only getter values (including the derived type and deprioritized flag), not the
    * backing menu, index or click handler, so entries in different rows with identical values are
    * equal.
    */
   @Override
   public boolean equals(final Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof MenuEntryImpl)) {
         return false;
      } else {
         final MenuEntryImpl other = (MenuEntryImpl)o;
         if (!other.canEqual((Object)this)) {
            return false;
         } else if (this.getIdentifier() != other.getIdentifier()) {
            return false;
         } else if (this.getParam0() != other.getParam0()) {
            return false;
         } else if (this.getParam1() != other.getParam1()) {
            return false;
         } else if (this.getItemId() != other.getItemId()) {
            return false;
         } else if (this.isForceLeftClick() != other.isForceLeftClick()) {
            return false;
         } else if (this.getWorldViewId() != other.getWorldViewId()) {
            return false;
         } else if (this.isDeprioritized() != other.isDeprioritized()) {
            return false;
         } else {
            final String this$option = this.getOption();
            final String other$option = other.getOption();
            if (this$option == null) {
               if (other$option != null) {
                  return false;
               }
            }
            else if (!this$option.equals(other$option)) {
               return false;
            }
            final String this$target = this.getTarget();
            final String other$target = other.getTarget();
            // Null-safe target check: the block is left early when both targets are null or equal,
            // and otherwise falls through to return false.
            Label_0163: {
               if (this$target == null) {
                  if (other$target == null) {
                     break Label_0163;
                  }
               }
               else if (this$target.equals(other$target)) {
                  break Label_0163;
               }
               return false;
            }
            final MenuAction this$type = this.getType();
            final MenuAction other$type = other.getType();
            if (this$type == null) {
               if (other$type != null) {
                  return false;
               }
            }
            else if (!this$type.equals(other$type)) {
               return false;
            }
            return true;
         }
      }
   }

   /**
    * Removes the deprioritized offset before lookup, so a stored 2009 resolves through
    * MenuAction.of(9).
    */
   @Override
   public MenuAction getType() {
      int typeId = this.menu.types[this.index];
      if (typeId >= 2000) {
         typeId -= 2000;
      }
      return MenuAction.of(typeId);
   }

   @Override
   public int getParam0() {
      return this.menu.params0[this.index];
   }

   /**
    * Only widget-style actions carry a widget: param1 is the widget id passed to client.getWidget,
    * and param0 is a child index. Any other type gives null.
    */
   @Override
   public Widget getWidget() {
      switch (this.getType()) {
         case WIDGET_TARGET:
         case WIDGET_TARGET_ON_WIDGET:
         case WIDGET_CONTINUE:
         case CC_OP:
         case CC_OP_LOW_PRIORITY:
         case RUNELITE_WIDGET: {
            final int param1 = this.getParam1();
            final int param2 = this.getParam0();
            Widget widget = ClientHolder.client.getWidget(param1);
            // A param0 of -1 or lower keeps the parent widget instead of descending to a child.
            if (widget != null && param2 > -1) {
               widget = widget.getChild(param2);
            }
            return widget;
         }
         default: {
            return null;
         }
      }
   }

   @Override
   public MenuEntryImpl setWorldViewId(int worldViewId) {
		this.menu.worldViewIds[this.index] = worldViewId;
		return this;
	}

   public SceneWorld getWorldView() {
		return SceneWorld.findWorldView(getWorldViewId());
	}

   /**
    * Gives a 1-based item op only for CC_OP, CC_OP_LOW_PRIORITY and RUNELITE_WIDGET entries whose
    * param1 is 9764864. Identifiers 2, 3, 4, 6 and 7 map to ops 1 to 5; identifier 1 uses the
    * item's shift-click action index. Anything else gives -1.
    */
   @Override
   public int getItemOp() {
		MenuAction menuAction = this.getType();
		if (menuAction != MenuAction.CC_OP && menuAction != MenuAction.CC_OP_LOW_PRIORITY && menuAction != MenuAction.RUNELITE_WIDGET)
		{
			return -1;
		}
		else
		{
			int identifier = this.menu.identifiers[this.index];
			int param1 = this.menu.params1[this.index];
			int inventoryIndex = this.menu.params0[this.index];

			if (param1 == 9764864)
			{
				switch (identifier)
				{
					case 2:
						return 1;
					case 3:
						return 2;
					case 4:
						return 3;
					case 6:
						return 4;
					case 7:
						return 5;
					case 1:
						// Needs a resolved widget and a param0 other than -1 to reach the child
						// item. A shift-click index of 0 then returns op 1, and a negative index
						// falls out to -1.
						Widget inventory = ClientHolder.client.getWidget(param1);

						if (inventoryIndex != -1 && inventory != null)
						{
							Widget item = inventory.getChild(inventoryIndex);

							if (item != null && item.getItemId() > -1)
							{
								int shiftClickActionIndex = ClientHolder.client.getItemDefinition(item.getItemId()).getShiftClickActionIndex();

								if (shiftClickActionIndex >= 0)
								{
									return shiftClickActionIndex + 1;
								}
							}
						}
						// Leaves the switch to reach the shared -1 result when no shift-click op
						// was found.
						break;
				}
			}
             return -1;
		}
	}

   @Override
   public int getItemId() {
      return this.menu.itemIds[this.index];
   }

   /**
    * WALK decrements the identifier and then falls through into the player cases, so a WALK
    * identifier of 5 looks up player 4. All other listed types use the identifier as-is in the
    * players table of the world view that getWorldViewId resolves to.
    */
   @Override
   @Nullable
   public Player getPlayer() {
      int identifier = this.getIdentifier();
      switch (this.getType()) {
         case WALK:
            --identifier;
         case ITEM_USE_ON_PLAYER:
         case WIDGET_TARGET_ON_PLAYER:
         case PLAYER_FIRST_OPTION:
         case PLAYER_SECOND_OPTION:
         case PLAYER_THIRD_OPTION:
         case PLAYER_FOURTH_OPTION:
         case PLAYER_FIFTH_OPTION:
         case PLAYER_SIXTH_OPTION:
         case PLAYER_SEVENTH_OPTION:
         case PLAYER_EIGHTH_OPTION:
         case RUNELITE_PLAYER:
            return (Player)this.getWorldView().players.get(identifier);
         default:
            return null;
      }
   }

   @Override
   public int getIdentifier() {
      return this.menu.identifiers[this.index];
   }

   /**
    * Replaces any sub-menu already in this row with a fresh ConfigEntry2(false) and returns it;
    * deleteSubMenu sets the row back to null.
    */
   @Override
   public Menu createSubMenu() {
      return (Menu)(this.menu.subMenus[this.index] = new ConfigEntry2(false));
   }

   @Override
   public int getParam1() {
      return this.menu.params1[this.index];
   }

   @Override
   public int getWorldViewId() {
		return this.menu.worldViewIds[this.index];
	}
   
   @Override
   public MenuEntryImpl setItemId(int itemId) {
		this.menu.itemIds[this.index] = itemId;
		return this;
	}

   /**
    * Deprioritization is stored in the type value itself, not in a separate array.
    */
   @Override
   public boolean isDeprioritized() {
      return this.menu.types[this.index] >= 2000;
   }

   @Override
   public void deleteSubMenu() {
      this.menu.subMenus[this.index] = null;
   }

   @Override
   public MenuEntryImpl setIdentifier(int identifier) {
		this.menu.identifiers[this.index] = identifier;
		return this;
	}

   /**
    * Lets equals require both sides to accept each other, so a subclass can refuse equality with
    * this class.
    */
   public boolean canEqual(final Object o) {
       return o instanceof MenuEntryImpl;
   }

   @Override
   public MenuEntryImpl setOption(String option) {
		this.menu.options[this.index] = option;
		return this;
	}

   /**
    * Looks up the raw identifier in the world view's npcs table, with no WALK-style adjustment as
    * in getPlayer.
    */
   @Override
   @Nullable
   public NPC getNpc() {
      switch (this.getType()) {
         case ITEM_USE_ON_NPC:
         case WIDGET_TARGET_ON_NPC:
         case NPC_FIRST_OPTION:
         case NPC_SECOND_OPTION:
         case NPC_THIRD_OPTION:
         case NPC_FOURTH_OPTION:
         case NPC_FIFTH_OPTION:
         case EXAMINE_NPC:
            SceneWorld worldView = this.getWorldView();
            final int identifier = this.getIdentifier();
            return (NPC)worldView.npcs.get(identifier);
         default:
            return null;
      }
   }

   @Override
   public MenuEntryImpl onClick(Consumer<MenuEntry> handler) {
      this.clickHandler = handler;
      return this;
   }

   @Override
   public MenuEntryImpl setTarget(String target) {
		this.menu.targets[this.index] = target;
		return this;
	}

   /**
    * Built from getters, so the printed type has the deprioritized offset removed.
    */
   @Override
   public String toString() {
        return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
    }

   /**
    * Tries the NPC first and then the player; null when the type matches neither or the lookup
    * finds nothing.
    */
   @Override
   @Nullable
   public Actor getActor() {
      NPC npc = this.getNpc();
      return npc != null?npc:this.getPlayer();
   }

   @Override
   public String getOption() {
      return this.menu.options[this.index];
   }

   /**
    * Mixes the same values equals compares, with booleans as 79 or 97 and null strings or type as
    * 43, so equal entries get equal hashes.
    */
   @Override
   public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * 59 + this.getIdentifier();
        result = result * 59 + this.getParam0();
        result = result * 59 + this.getParam1();
        result = result * 59 + this.getItemId();
        result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
        result = result * 59 + this.getWorldViewId();
        result = result * 59 + (this.isDeprioritized() ? 79 : 97);
        final String $option = this.getOption();
        result = result * 59 + (($option == null) ? 43 : $option.hashCode());
        final String $target = this.getTarget();
        result = result * 59 + (($target == null) ? 43 : $target.hashCode());
        final MenuAction $type = this.getType();
        result = result * 59 + (($type == null) ? 43 : $type.hashCode());
        return result;
    }

   /**
    * Uses the same gate as getItemOp and is true for identifiers 1, 2, 3, 4, 6 and 7. For
    * identifier 1 it stays true even when getItemOp gives -1 because no item or shift-click index
    * was found.
    */
   @Override
   public boolean isItemOp() {
		MenuAction menuAction = getType();
		if (menuAction != MenuAction.CC_OP && menuAction != MenuAction.CC_OP_LOW_PRIORITY && menuAction != MenuAction.RUNELITE_WIDGET)
		{
			return false;
		}
		else
		{
			int identifier = this.menu.identifiers[this.index];
			int param1 = this.menu.params1[this.index];

			if (param1 == 9764864)
			{
				switch (identifier)
				{
					case 1:
					case 2:
					case 3:
					case 4:
					case 6:
					case 7:
						return true;
				}
			}

			return false;
		}
	}

   /**
    * Adds or removes the offset at most once: 9 becomes 2009 when deprioritized, 2009 becomes 9
    * when cleared, and repeated calls change nothing.
    */
   @Override
   public MenuEntry setDeprioritized(boolean deprioritized) {
      if (deprioritized) {
         if (this.menu.types[this.index] < 2000) {
            this.menu.types[this.index] += 2000;
         }
      } else if (this.menu.types[this.index] >= 2000) {
         this.menu.types[this.index] -= 2000;
      }
      return this;
   }

   /**
    * Writes the new action id while keeping the row's deprioritized state, so a current 2009 set
    * to id 3 stores 2003.
    */
   @Override
   public MenuEntryImpl setType(MenuAction type) {
		int current = this.menu.types[this.index];
		// keep the deprioritized offset
		int offset = 0;
		if (current >= 2000) {
			offset = 2000;
		}
		this.menu.types[this.index] = type.getId() + offset;
		return this;
	}

   @Override
   public MenuEntryImpl setParam0(int param0) {
		this.menu.params0[this.index] = param0;
		return this;
	}

   /**
    * Null until createSubMenu runs, and again after deleteSubMenu.
    */
   @Override
   public Menu getSubMenu() {
      return this.menu.subMenus[this.index];
   }

   @Override
   public MenuEntryImpl setForceLeftClick(boolean forceLeftClick) {
		final boolean value = forceLeftClick;
		this.menu.forceLeftClick[this.index] = value;
		return this;
	}

   @Override
   public boolean isForceLeftClick() {
      return this.menu.forceLeftClick[this.index];
   }
}
