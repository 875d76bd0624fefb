/*
 * Bundles a TextEditor lookup, four public Object arrays left null here, and two helper objects
 * created by the constructor; getLongs returns an IntLongObjectArray's long data.
 */
package unnamed;

public class ObjectStore {
   Codec nodeList;
   public TextEditor lookup = new TextEditor();
   public Object[] secondaryValues;
   public Object[] tertiaryValues;
   TextInputStyle linkedList;
   public Object[] quaternaryValues;
   public Object[] primaryValues;
   public final static int MAGIC_COUNT = 74;

   public static long[] getLongs(IntLongObjectArray array) {
      return array.longData;
   }

   ObjectStore() {
      this.linkedList = new TextInputStyle();
      this.nodeList = new Codec();
   }
}
