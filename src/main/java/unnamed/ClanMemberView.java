/*
 * Exposes one slot of a clan's parallel member arrays as a RuneLite ClanMember. Each getter
 * rereads the shared Collection2 at the fixed index, so the view follows later changes to those
 * arrays. Equality and hashing look only at name and rank.
 */
package unnamed;

import java.time.LocalDate;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;

public class ClanMemberView implements ClanMember {
   public final Collection2 clan;
   public final int index;

   /**
    * equals calls this on the other object, so a subclass that overrides it can refuse to equal a
    * plain view.
    */
   public boolean canEqual(Object o) {
      return o instanceof ClanMemberView;
   }

   @Override
   public ClanRank getRank() {
      return client.toClanRank(this.clan.getMemberRanks()[this.index]);
   }

   @Override
   public String getName() {
      return this.clan.getMemberNames()[this.index];
   }

   @Override
   public LocalDate getJoinDate() {
      // The stored value is a day count shifted by 11745 before conversion, so a stored 5 becomes
      // epoch day 11750.
      return LocalDate.ofEpochDay((long) (11745 + this.clan.joinDays[this.index]));
   }

   public ClanMemberView(Collection2 clan1, int i) {
      this.clan = clan1;
      this.index = i;
   }

   @Override
   public int hashCode() {
      // Mixes the same two values that equals compares, so equal views hash equally.
      int result = 1;
      Object name = this.getName();
      result = result * 59 + (name == null ? 43 : name.hashCode());
      ClanRank rank = this.getRank();
      result = result * 59 + (rank == null ? 43 : rank.hashCode());
      return result;
   }

   @Override
   public String toString() {
      return "ClanMemberImpl(getName=" + this.getName() + ", getRank=" + this.getRank() + ")";
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ClanMemberView)) {
         return false;
      } else {
         ClanMemberView other = (ClanMemberView) o;
         if (!other.canEqual(this)) {
            return false;
         } else {
            Object name0 = getName();
            Object name1 = other.getName();
            if (name0 == null ? name1 != null : !name0.equals(name1)) {
               return false;
            }

            ClanRank rank0 = this.getRank();
            ClanRank rank1 = other.getRank();
            if (rank0 == null ? rank1 != null : !rank0.equals(rank1)) {
               return false;
            }

            return true;
         }
      }
   }
}
