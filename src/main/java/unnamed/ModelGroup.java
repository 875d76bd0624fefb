/*
 * Groups one Animator and two Vector3 objects and treats them as a unit. The reset-style methods
 * each call reset on the animator and release on both vectors. Equality, hashing and the text
 * forms all combine the three parts in the same order. The constructor takes bodyModel from the
 * shared Vector3.pool when it holds entries and headModel from GameSettings.obtainPooled.
 */
package unnamed;

public class ModelGroup {
   static Style sharedStyle;
   /**
    * Field initializers run before the constructor body, so each instance has its own animator
    * before the vectors are assigned.
    */
   public Animator origin = AnimatorFactory.create(834407628);
   public Vector3 bodyModel;
   public Vector3 headModel;

   public static void applyAll(ModelGroup mdl) {
      // Same three calls as reset and advance, made on the given group; a null group throws
      // NullPointerException.
      mdl.origin.reset((byte)51);
      mdl.bodyModel.release((byte)90);
      mdl.headModel.release((byte)119);
   }

   public void animate(int unused) {
      // The parameter is ignored; runtime failures from the three calls are wrapped by
      // ErrorWrapper.wrap.
      try {
         this.origin.reset((byte)29);
         this.bodyModel.release((byte)96);
         this.headModel.release((byte)124);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rp.al(" + ')');
      }
   }

   public String describe() {
      // Builds [origin|body|head] from each part's toString, so parts printing a, b and c give
      // "[a|b|c]"; describeFull and toString build the same text.
      return "[" + this.origin.toString() + "|" + this.bodyModel.toString() + "|" + this.headModel.toString() + "]";
   }

   public String toString() {
      try {
         return "[" + this.origin.toString() + "|" + this.bodyModel.toString() + "|" + this.headModel.toString() + "]";
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rp.toString(" + ')');
      }
   }

   public int hashCode() {
      try {
         byte seed = 1;
         // Same scheme as Arrays.hashCode over three elements: part hashes 2, 3 and 4 give 31+2 =
         // 33, then 33·31+3 = 1026, then 1026·31+4 = 31810.
         int hash = 31 * seed + this.origin.hashCode();
         hash = 31 * hash + this.bodyModel.hashCode();
         hash = 31 * hash + this.headModel.hashCode();
         return hash;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rp.hashCode(" + ')');
      }
   }

   public boolean sameAs(Object other) {
      if(other == null) {
         return false;
      } else if(other == this) {
         return true;
      } else if(!(other instanceof ModelGroup)) {
         return false;
      } else {
         ModelGroup group = (ModelGroup)other;
         // Groups match when their origins are equal by equals and both vectors match by
         // equalsValue, stopping at the first mismatch. isSimilarTo, equalsWithin and equals apply
         // the same test and differ only in the byte passed to equalsValue.
         return !this.origin.equals(group.origin)?false:(!this.bodyModel.equalsValue(group.bodyModel, (byte)-81)?false:this.headModel.equalsValue(group.headModel, (byte)34));
      }
   }

   public boolean isSimilarTo(Object other) {
      if(other == null) {
         return false;
      } else if(other == this) {
         return true;
      } else if(!(other instanceof ModelGroup)) {
         return false;
      } else {
         ModelGroup group = (ModelGroup)other;
         return !this.origin.equals(group.origin)?false:(!this.bodyModel.equalsValue(group.bodyModel, (byte)-32)?false:this.headModel.equalsValue(group.headModel, (byte)-58));
      }
   }

   public static int hashOf(ModelGroup group) {
      if(group == null) {
         group.toString();
      }

      byte seed = 1;
      // Gives the same value as hashCode, without the error wrapping.
      int hash = 31 * seed + group.origin.hashCode();
      hash = 31 * hash + group.bodyModel.hashCode();
      hash = 31 * hash + group.headModel.hashCode();
      return hash;
   }

   public boolean equalsWithin(Object other) {
      if(other == null) {
         return false;
      } else if(other == this) {
         return true;
      } else if(!(other instanceof ModelGroup)) {
         return false;
      } else {
         ModelGroup group = (ModelGroup)other;
         return !this.origin.equals(group.origin)?false:(!this.bodyModel.equalsValue(group.bodyModel, (byte)-19)?false:this.headModel.equalsValue(group.headModel, (byte)-30));
      }
   }

   public String describeFull() {
      return "[" + this.origin.toString() + "|" + this.bodyModel.toString() + "|" + this.headModel.toString() + "]";
   }

   public boolean equals(Object other) {
      try {
         if(other == null) {
            return false;
         } else if(other == this) {
            return true;
         } else if(!(other instanceof ModelGroup)) {
            return false;
         } else {
            ModelGroup group = (ModelGroup)other;
            return !this.origin.equals(group.origin)?false:(!this.bodyModel.equalsValue(group.bodyModel, (byte)-61)?false:this.headModel.equalsValue(group.headModel, (byte)-52));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rp.equals(" + ')');
      }
   }

   public ModelGroup() {
      Vector3 pooled;
      // Reuses a vector from the shared pool when one is available.
      synchronized (Vector3.pool) {
         // The lock on Vector3.pool keeps the count check, the count update and the slot read
         // together against other code locking the same array. When the stored count reads zero a
         // new vector is made; otherwise the count is adjusted, and the slot it then selects is
         // reset before being taken.
         if (1522300705 * Vector3.poolSize == 0) {
            pooled = new Vector3();
         } else {
            Vector3.pool[(Vector3.poolSize -= 751684833) * 1522300705].resetZero((byte)-112);
            pooled = Vector3.pool[1522300705 * Vector3.poolSize];
         }
      }
      this.bodyModel = pooled;
      // headModel is obtained with 1.0 for all three float arguments.
      this.headModel = GameSettings.obtainPooled(1.0F, 1.0F, 1.0F, 1998995038);
   }

   public void reset() {
      this.origin.reset((byte)51);
      this.bodyModel.release((byte)32);
      this.headModel.release((byte)56);
   }

   public void animateNow() {
      // Runs animate, whose argument has no effect.
      this.animate(-1262570789);
   }

   public void advance() {
      // Same three calls as reset, with different byte arguments.
      this.origin.reset((byte)33);
      this.bodyModel.release((byte)63);
      this.headModel.release((byte)80);
   }
}
