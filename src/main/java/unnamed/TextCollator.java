/*
 * Compares text for language-aware sorting and folds accented letters to plain ones. Each compare
 * method runs the same four phases in order. First comes a case-blind pass over diacritic-folded
 * text, with ligatures and sharp s expanded into two letters. Then come a case-insensitive pass
 * over the original characters (read from the end for French), a length check and a final
 * case-sensitive pass. foldDiacritic supplies the folding, and caseInsensitiveKey turns a
 * character into the ordering number whose difference is returned. copyArrayRange is a separate
 * bounds-checked copy between two IntLongObjectArray values.
 */
package unnamed;

public class TextCollator {
   /**
    * Gives the same mapping as foldDiacritic, which is the variant the compare methods call.
    */
   static char foldDiacriticAlt(char ch, Language language) {
      if (ch >= 192 && ch <= 255) {
         if (ch >= 192 && ch <= 198) {
            return 'A';
         }

         if (ch == 199) {
            return 'C';
         }

         if (ch >= 200 && ch <= 203) {
            return 'E';
         }

         if (ch >= 204 && ch <= 207) {
            return 'I';
         }

         if (209 == ch && language != Language.SPANISH) {
            return 'N';
         }

         if (ch >= 210 && ch <= 214) {
            return 'O';
         }

         if (ch >= 217 && ch <= 220) {
            return 'U';
         }

         if (221 == ch) {
            return 'Y';
         }

         if (ch == 223) {
            return 's';
         }

         if (ch >= 224 && ch <= 230) {
            return 'a';
         }

         if (ch == 231) {
            return 'c';
         }

         if (ch >= 232 && ch <= 235) {
            return 'e';
         }

         if (ch >= 236 && ch <= 239) {
            return 'i';
         }

         if (ch == 241 && language != Language.SPANISH) {
            return 'n';
         }

         if (ch >= 242 && ch <= 246) {
            return 'o';
         }

         if (ch >= 249 && ch <= 252) {
            return 'u';
         }

         if (253 == ch || 255 == ch) {
            return 'y';
         }
      }

      return (char)(ch == 338 ? 79 : (ch == 339 ? 111 : (ch == 376 ? 89 : ch)));
   }

   /**
    * Maps Latin-1 codes 192 to 255 and the codes 338, 339 and 376 to unaccented ASCII base
    * letters, keeping case. Codes inside the range with no entry, such as 215, 216 and 247, come
    * back unchanged, as does every other character. The ligatures 198 and 230 fold only to A and a
    * here; the compare methods add the second letter themselves.
    */
   static char foldDiacritic(char ch, Language language) {
      if (ch >= 192 && ch <= 255) {
         if (ch >= 192 && ch <= 198) {
            return 'A';
         }

         if (ch == 199) {
            return 'C';
         }

         if (ch >= 200 && ch <= 203) {
            return 'E';
         }

         if (ch >= 204 && ch <= 207) {
            return 'I';
         }

         // For Spanish, 209 stays unfolded so it can sort as its own letter; lowercase 241 gets
         // the same treatment further down.
         if (209 == ch && language != Language.SPANISH) {
            return 'N';
         }

         if (ch >= 210 && ch <= 214) {
            return 'O';
         }

         if (ch >= 217 && ch <= 220) {
            return 'U';
         }

         if (221 == ch) {
            return 'Y';
         }

         // Sharp s folds to a single lowercase s; the compare methods add the second s.
         if (ch == 223) {
            return 's';
         }

         if (ch >= 224 && ch <= 230) {
            return 'a';
         }

         if (ch == 231) {
            return 'c';
         }

         if (ch >= 232 && ch <= 235) {
            return 'e';
         }

         if (ch >= 236 && ch <= 239) {
            return 'i';
         }

         if (ch == 241 && language != Language.SPANISH) {
            return 'n';
         }

         if (ch >= 242 && ch <= 246) {
            return 'o';
         }

         if (ch >= 249 && ch <= 252) {
            return 'u';
         }

         if (253 == ch || 255 == ch) {
            return 'y';
         }
      }

      // Outside 192 to 255, only 338 and 339 fold, to O and o, and 376 folds to Y.
      return (char)(ch == 338 ? 79 : (ch == 339 ? 111 : (ch == 376 ? 89 : ch)));
   }

   /**
    * Builds the key as the code shifted left four bits. An uppercase or titlecase letter is first
    * lowered and then gets one added, so 'a' gives 1552 and 'A' gives 1553, and a lowercase letter
    * sorts just before its uppercase form. The spacing of 16 leaves room between letters: in
    * Spanish both 241 and 209 get 1762, which falls after n (1760) and N (1761) and before o
    * (1776).
    */
   static int caseInsensitiveKey(char ch, Language language) {
      int key = ch << 4;
      if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
         ch = Character.toLowerCase(ch);
         key = (ch << 4) + 1;
      }

      if (ch == 241 && language == Language.SPANISH) {
         key = 1762;
      }

      return key;
   }

   /**
    * Returns negative, zero or positive as a Comparator does. The size of the result is a key
    * difference, a length difference or 1, and means nothing beyond its sign.
    */
   public static int compareLocalized(CharSequence cs1, CharSequence cs2, Language language) {
      int len1 = cs1.length();
      int len2 = cs2.length();
      int i = 0;
      int j = 0;
      int accentChar1 = 0;
      int accentChar2 = 0;

      while (true) {
         // A pending expansion letter is subtracted from the index, which keeps this check true
         // while a second letter is still owed, even after the last real character was read. For
         // "Æ" against "AE", i is 1 and the pending letter is 69 after Æ is read, so 1 - 69 < 1
         // holds and one more pass compares E with E.
         while (i - accentChar1 < len1 || j - accentChar2 < len2) {
            // Running out of folded letters first means the first text is a prefix of the second
            // and sorts before it; "ab" against "abc" returns -1.
            if (i - accentChar1 >= len1) {
               return -1;
            }

            if (j - accentChar2 >= len2) {
               return 1;
            }

            char ch1;
            if (0 != accentChar1) {
               ch1 = (char)accentChar1;
               accentChar1 = 0;
            } else {
               ch1 = cs1.charAt(i++);
            }

            char ch2;
            if (0 != accentChar2) {
               ch2 = (char)accentChar2;
               accentChar2 = 0;
            } else {
               ch2 = cs2.charAt(j++);
            }

            // ligatures and sharp s expand into a second letter read on the next pass
            if (ch1 == 198) {
               accentChar1 = 69;
            } else if (230 == ch1) {
               accentChar1 = 101;
            } else if (ch1 == 223) {
               accentChar1 = 115;
            } else if (338 == ch1) {
               accentChar1 = 69;
            } else if (ch1 == 339) {
               accentChar1 = 101;
            }

            if (ch2 == 198) {
               accentChar2 = 69;
            } else if (ch2 == 230) {
               accentChar2 = 101;
            } else if (ch2 == 223) {
               accentChar2 = 115;
            } else if (ch2 == 338) {
               accentChar2 = 69;
            } else if (ch2 == 339) {
               accentChar2 = 101;
            }

            ch1 = foldDiacritic(ch1, language);
            ch2 = foldDiacritic(ch2, language);
            // Letters that differ only in case count as equal in this pass, and only a difference
            // that survives lowering decides: folded 'b' against 'a' returns 1568 - 1552 = 16.
            if (ch2 != ch1 && Character.toUpperCase(ch1) != Character.toUpperCase(ch2)) {
               char lower1 = Character.toLowerCase(ch1);
               char lower2 = Character.toLowerCase(ch2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         // Reached only when the folded, case-blind sequences match, so the original characters
         // now break the tie between accented and plain spellings.
         int minLen = Math.min(len1, len2);

         for (int k = 0; k < minLen; ++k) {
            int index1;
            int index2;
            // French reads both texts from the end, so the last accent decides. "coté" against
            // "côte" compares é with e first and returns 3728 - 1616 = 2112, while other languages
            // meet o against ô at index 1 and return 1776 - 3904 = -2128.
            if (Language.FRENCH == language) {
               index1 = len1 - 1 - k;
               index2 = len2 - 1 - k;
            } else {
               index1 = k;
               index2 = k;
            }

            // For "Æ" against "AE", the folded pass ties and Æ meets A here, giving 3680 - 1552 =
            // 2128, so "Æ" sorts after "AE".
            char unfolded1 = cs1.charAt(index1);
            char unfolded2 = cs2.charAt(index2);
            if (unfolded2 != unfolded1 && Character.toUpperCase(unfolded1) != Character.toUpperCase(unfolded2)) {
               char lower1 = Character.toLowerCase(unfolded1);
               char lower2 = Character.toLowerCase(unfolded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         // A nonzero difference is positive when the first text is longer.
         int lenDiff = len1 - len2;
         if (lenDiff != 0) {
            return lenDiff;
         }

         // Reaching this loop means the texts have equal length and differ at most in case, so the
         // lowercase form sorts first: "a" against "A" returns 1552 - 1553 = -1.
         for (int k = 0; k < minLen; ++k) {
            char unfolded1 = cs1.charAt(k);
            char unfolded2 = cs2.charAt(k);
            if (unfolded1 != unfolded2) {
               return caseInsensitiveKey(unfolded1, language) - caseInsensitiveKey(unfolded2, language);
            }
         }

         // Zero only when both texts hold identical characters.
         return 0;
      }
   }

   /**
    * Same phases and results as compareLocalized; holding characters in ints changes nothing,
    * because each value is cast back to char before folding.
    */
   public static int compareLocalizedAlt(CharSequence cs1, CharSequence cs2, Language language) {
      int len1 = cs1.length();
      int len2 = cs2.length();
      int i = 0;
      int j = 0;
      int accentChar1 = 0;
      int accentChar2 = 0;

      while (true) {
         while (i - accentChar1 < len1 || j - accentChar2 < len2) {
            if (i - accentChar1 >= len1) {
               return -1;
            }

            if (j - accentChar2 >= len2) {
               return 1;
            }

            int ch1;
            if (0 != accentChar1) {
               ch1 = accentChar1;
               accentChar1 = 0;
            } else {
               ch1 = cs1.charAt(i++);
            }

            int ch2;
            if (0 != accentChar2) {
               ch2 = accentChar2;
               accentChar2 = 0;
            } else {
               ch2 = cs2.charAt(j++);
            }

            // As in compareLocalized, 198 and 338 owe an E, 230 and 339 owe an e, and 223 owes an
            // s.
            if (ch1 == 198) {
               accentChar1 = 69;
            } else if (230 == ch1) {
               accentChar1 = 101;
            } else if (ch1 == 223) {
               accentChar1 = 115;
            } else if (338 == ch1) {
               accentChar1 = 69;
            } else if (ch1 == 339) {
               accentChar1 = 101;
            }

            if (ch2 == 198) {
               accentChar2 = 69;
            } else if (ch2 == 230) {
               accentChar2 = 101;
            } else if (ch2 == 223) {
               accentChar2 = 115;
            } else if (ch2 == 338) {
               accentChar2 = 69;
            } else if (ch2 == 339) {
               accentChar2 = 101;
            }

            char folded1 = foldDiacritic((char)ch1, language);
            char folded2 = foldDiacritic((char)ch2, language);
            if (folded2 != folded1 && Character.toUpperCase(folded1) != Character.toUpperCase(folded2)) {
               char lower1 = Character.toLowerCase(folded1);
               char lower2 = Character.toLowerCase(folded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         int minLen = Math.min(len1, len2);

         for (int k = 0; k < minLen; ++k) {
            int index1;
            int index2;
            if (Language.FRENCH == language) {
               index1 = len1 - 1 - k;
               index2 = len2 - 1 - k;
            } else {
               index1 = k;
               index2 = k;
            }

            char unfolded1 = cs1.charAt(index1);
            char unfolded2 = cs2.charAt(index2);
            if (unfolded2 != unfolded1 && Character.toUpperCase(unfolded1) != Character.toUpperCase(unfolded2)) {
               char lower1 = Character.toLowerCase(unfolded1);
               char lower2 = Character.toLowerCase(unfolded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         int lenDiff = len1 - len2;
         if (lenDiff != 0) {
            return lenDiff;
         }

         for (int k = 0; k < minLen; ++k) {
            char unfolded1 = cs1.charAt(k);
            char unfolded2 = cs2.charAt(k);
            if (unfolded1 != unfolded2) {
               return caseInsensitiveKey(unfolded1, language) - caseInsensitiveKey(unfolded2, language);
            }
         }

         return 0;
      }
   }

   /**
    * Identical logic to compareLocalized, step for step.
    */
   public static int compareLocalizedFolded(CharSequence cs1, CharSequence cs2, Language language) {
      int len1 = cs1.length();
      int len2 = cs2.length();
      int i = 0;
      int j = 0;
      int accentChar1 = 0;
      int accentChar2 = 0;

      while (true) {
         while (i - accentChar1 < len1 || j - accentChar2 < len2) {
            if (i - accentChar1 >= len1) {
               return -1;
            }

            if (j - accentChar2 >= len2) {
               return 1;
            }

            char ch1;
            if (0 != accentChar1) {
               ch1 = (char)accentChar1;
               accentChar1 = 0;
            } else {
               ch1 = cs1.charAt(i++);
            }

            char ch2;
            if (0 != accentChar2) {
               ch2 = (char)accentChar2;
               accentChar2 = 0;
            } else {
               ch2 = cs2.charAt(j++);
            }

            // ligatures and sharp s expand into a second letter read on the next pass
            if (ch1 == 198) {
               accentChar1 = 69;
            } else if (230 == ch1) {
               accentChar1 = 101;
            } else if (ch1 == 223) {
               accentChar1 = 115;
            } else if (338 == ch1) {
               accentChar1 = 69;
            } else if (ch1 == 339) {
               accentChar1 = 101;
            }

            if (ch2 == 198) {
               accentChar2 = 69;
            } else if (ch2 == 230) {
               accentChar2 = 101;
            } else if (ch2 == 223) {
               accentChar2 = 115;
            } else if (ch2 == 338) {
               accentChar2 = 69;
            } else if (ch2 == 339) {
               accentChar2 = 101;
            }

            // Folding happens after the expansion check, so a raw 198 both queues E and folds to
            // A.
            ch1 = foldDiacritic(ch1, language);
            ch2 = foldDiacritic(ch2, language);
            if (ch2 != ch1 && Character.toUpperCase(ch1) != Character.toUpperCase(ch2)) {
               char lower1 = Character.toLowerCase(ch1);
               char lower2 = Character.toLowerCase(ch2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         int minLen = Math.min(len1, len2);

         for (int k = 0; k < minLen; ++k) {
            int index1;
            int index2;
            if (Language.FRENCH == language) {
               index1 = len1 - 1 - k;
               index2 = len2 - 1 - k;
            } else {
               index1 = k;
               index2 = k;
            }

            char unfolded1 = cs1.charAt(index1);
            char unfolded2 = cs2.charAt(index2);
            if (unfolded2 != unfolded1 && Character.toUpperCase(unfolded1) != Character.toUpperCase(unfolded2)) {
               char lower1 = Character.toLowerCase(unfolded1);
               char lower2 = Character.toLowerCase(unfolded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         int lenDiff = len1 - len2;
         if (lenDiff != 0) {
            return lenDiff;
         }

         for (int k = 0; k < minLen; ++k) {
            char unfolded1 = cs1.charAt(k);
            char unfolded2 = cs2.charAt(k);
            if (unfolded1 != unfolded2) {
               return caseInsensitiveKey(unfolded1, language) - caseInsensitiveKey(unfolded2, language);
            }
         }

         return 0;
      }
   }

   /**
    * Copies length elements from src at srcIndex into dst at dstIndex, after validating src and
    * checking dst against src's type. A length of -1 means up to the end of src: with 10 elements
    * and srcIndex 4, it becomes 6. A zero length returns without copying, as does the same array
    * with equal indexes.
    */
   public static void copyArrayRange(IntLongObjectArray src, IntLongObjectArray dst, int srcIndex, int dstIndex, int length, int type) {
      try {
         ValueSetting.validateNode(src, null, false, (short) 5753);
         Props.checkType(dst, src.type, -2107788878);
         int srcLen = src.getLength(1854062324);
         int dstLen = dst.getLength(1709251640);
         if (-1 == length) {
            if (type <= 535247616) {
               throw new IllegalStateException();
            }

            length = src.getLength(2070380680) - srcIndex;
         }

         if (0 != length) {
            // a guard value at or below this threshold aborts the copy
            if (type <= 535247616) {
               throw new IllegalStateException();
            }

            // The copy runs only when srcIndex >= 0, srcIndex + length <= srcLen, dstIndex >= 0
            // and dstIndex + length <= dstLen. On a 10-element array with srcIndex 4 as both
            // source and destination, length 6 fits exactly and length 7 falls through to the
            // RuntimeException below.
            if (src != dst || dstIndex != srcIndex) {
               if (srcIndex >= 0) {
                  if (type <= 535247616) {
                     throw new IllegalStateException();
                  }

                  if (length + srcIndex <= srcLen) {
                     if (type <= 535247616) {
                        throw new IllegalStateException();
                     }

                     if (dstIndex >= 0) {
                        if (type <= 535247616) {
                           return;
                        }

                        if (dstIndex + length <= dstLen) {
                           ArrayUtil.copyRange(src, srcIndex, dst, dstIndex, length, 1550891299);
                           return;
                        }
                     }
                  }
               }

               throw new RuntimeException();
            }
         }
      } catch (RuntimeException e) {
         // Every RuntimeException raised in the try block, including the ones thrown above, is
         // rethrown through ErrorWrapper.wrap with a fixed label.
         throw ErrorWrapper.wrap(e, "rl.ay(" + ')');
      }
   }

   /**
    * Same mapping as foldDiacritic written as one expression of character codes, where 65 is 'A'
    * and 121 is 'y'.
    */
   static char stripAccentMark(char ch, Language language) {
      return (char)(ch >= 192 && ch <= 255 ? (ch >= 192 && ch <= 198 ? 65 : (ch == 199 ? 67 : (ch >= 200 && ch <= 203 ? 69 : (ch >= 204 && ch <= 207 ? 73 : (209 == ch && language != Language.SPANISH ? 78 : (ch >= 210 && ch <= 214 ? 79 : (ch >= 217 && ch <= 220 ? 85 : (221 == ch ? 89 : (ch == 223 ? 115 : (ch >= 224 && ch <= 230 ? 97 : (ch == 231 ? 99 : (ch >= 232 && ch <= 235 ? 101 : (ch >= 236 && ch <= 239 ? 105 : (ch == 241 && language != Language.SPANISH ? 110 : (ch >= 242 && ch <= 246 ? 111 : (ch >= 249 && ch <= 252 ? 117 : (253 != ch && 255 != ch ? ch : 121))))))))))))))))) : (ch == 338 ? 79 : (ch == 339 ? 111 : (ch == 376 ? 89 : ch))));
   }

   /**
    * Same as compareLocalizedAlt, line for line.
    */
   public static int compareLocalizedWide(CharSequence cs1, CharSequence cs2, Language language) {
      int len1 = cs1.length();
      int len2 = cs2.length();
      int i = 0;
      int j = 0;
      int accentChar1 = 0;
      int accentChar2 = 0;

      while (true) {
         while (i - accentChar1 < len1 || j - accentChar2 < len2) {
            if (i - accentChar1 >= len1) {
               return -1;
            }

            if (j - accentChar2 >= len2) {
               return 1;
            }

            int ch1;
            if (0 != accentChar1) {
               ch1 = accentChar1;
               accentChar1 = 0;
            } else {
               ch1 = cs1.charAt(i++);
            }

            int ch2;
            if (0 != accentChar2) {
               ch2 = accentChar2;
               accentChar2 = 0;
            } else {
               ch2 = cs2.charAt(j++);
            }

            if (ch1 == 198) {
               accentChar1 = 69;
            } else if (230 == ch1) {
               accentChar1 = 101;
            } else if (ch1 == 223) {
               accentChar1 = 115;
            } else if (338 == ch1) {
               accentChar1 = 69;
            } else if (ch1 == 339) {
               accentChar1 = 101;
            }

            if (ch2 == 198) {
               accentChar2 = 69;
            } else if (ch2 == 230) {
               accentChar2 = 101;
            } else if (ch2 == 223) {
               accentChar2 = 115;
            } else if (ch2 == 338) {
               accentChar2 = 69;
            } else if (ch2 == 339) {
               accentChar2 = 101;
            }

            char folded1 = foldDiacritic((char)ch1, language);
            char folded2 = foldDiacritic((char)ch2, language);
            if (folded2 != folded1 && Character.toUpperCase(folded1) != Character.toUpperCase(folded2)) {
               char lower1 = Character.toLowerCase(folded1);
               char lower2 = Character.toLowerCase(folded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         int minLen = Math.min(len1, len2);

         for (int k = 0; k < minLen; ++k) {
            int index1;
            int index2;
            if (Language.FRENCH == language) {
               index1 = len1 - 1 - k;
               index2 = len2 - 1 - k;
            } else {
               index1 = k;
               index2 = k;
            }

            char unfolded1 = cs1.charAt(index1);
            char unfolded2 = cs2.charAt(index2);
            if (unfolded2 != unfolded1 && Character.toUpperCase(unfolded1) != Character.toUpperCase(unfolded2)) {
               char lower1 = Character.toLowerCase(unfolded1);
               char lower2 = Character.toLowerCase(unfolded2);
               if (lower1 != lower2) {
                  return caseInsensitiveKey(lower1, language) - caseInsensitiveKey(lower2, language);
               }
            }
         }

         // As in the other compare methods, a longer first text gives a positive result.
         int lenDiff = len1 - len2;
         if (lenDiff != 0) {
            return lenDiff;
         }

         for (int k = 0; k < minLen; ++k) {
            char unfolded1 = cs1.charAt(k);
            char unfolded2 = cs2.charAt(k);
            if (unfolded1 != unfolded2) {
               return caseInsensitiveKey(unfolded1, language) - caseInsensitiveKey(unfolded2, language);
            }
         }

         return 0;
      }
   }

   /**
    * Throwing from the only constructor stops instances from being made; every other member is
    * static.
    */
   TextCollator() throws Throwable {
      throw new Error();
   }
}
