/*
 * Checks a string against a fixed table of keywords built at class load, ignoring case. The table
 * is static, so every instance shares it, and the constructor has nothing to set up.
 */
package de.almenex.NasheTVBox.service;

public class KeywordFilter
{

  /**
   * Filled once at class load by passing each literal through prepareChars and then decrypt.
   */
  public static final String[] keywords = new String[] {
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")) };

  private void reset()
  {
  }

  /**
   * Scans the table in order and returns true at the first keyword equal to key, ignoring case. A
   * null key never matches, because equalsIgnoreCase(null) returns false. When
   * Channel.guardCounter is nonzero the loop ends after checking only the first keyword.
   */
  public boolean containsIgnoreCase(String key)
  {
    String[] words = keywords;
    int count = words.length;
    int index = 0;
    boolean found = false;
    do
    {
      if (index >= count)
      {
        found = false;
        break;
      }

      String word = words[index];

      if (word.equalsIgnoreCase(key))
      {
        found = true;
        break;
      }
      ++index;
    }
    while (Channel.guardCounter == 0);

    return found;
  }

  public KeywordFilter()
  {
    reset();
  }

  // XOR-decodes an obfuscated keyword with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // index % 5 picks the mask value; slots 0 and 1 share the same value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 29;
        break;

      case 1:
        key = 29;
        break;

      case 2:
        key = 31;
        break;

      case 3:
        key = 30;
        break;

      default:
        key = 89;
      }

      char mask = (char) key;
      chars[index] = (char) (chars[index] ^ mask);
    }

    return new String(chars).intern();
  }

  private static char[] prepareChars(String text)
  {
    char[] chars = text.toCharArray();

    // Only one-character input gets this extra XOR, with the same value as decrypt's slot 4.
    if (chars.length < 2)
    {
      char first = chars[0];
      char mask = 'Y';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
