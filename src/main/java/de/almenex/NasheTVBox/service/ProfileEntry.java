/*
 * Builds an entry from one JSON object: type, label and url as strings, and startId, endId and
 * level as integers. The constructor first sets defaults (-1 for the numbers, empty strings), then
 * reads each field in its own try. A missing key or a bad value therefore leaves only that field
 * at its default. Getters expose label, type, endId as the valid-until value and level, plus two
 * checks on level.
 */
package de.almenex.NasheTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEntry
{
  private static final String   jsonKeys[] = {xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray(""))};
  private String                type;
  private String                label;
  private int                   level;
  private int                   endId;
  private int                   startId;
  private String                url;

  public ProfileEntry(JSONObject node)
  {
    type = "";
    startId = -1;
    // endId copies startId's -1, so both ids start unset.
    endId = startId;
    url = "";
    label = "";
    level = -1;
    try
    {
      if (node.has(jsonKeys[5]))
      {
        label = node.getString(jsonKeys[5]);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (node.has(jsonKeys[4]))
      {
        // Integer.decode accepts decimal, "0x"-prefixed hex and leading-zero octal, so "0x10"
        // gives 16 and "010" gives 8. A NumberFormatException leaves startId at -1; endId and
        // level below are parsed the same way.
        startId = Integer.decode(node.getString(jsonKeys[4]));
      }
    }
    catch (JSONException | NumberFormatException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (node.has(jsonKeys[0]))
      {
        endId = Integer.decode(node.getString(jsonKeys[0]));
      }
    }
    catch (JSONException | NumberFormatException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (node.has(jsonKeys[1]))
      {
        url = node.getString(jsonKeys[1]);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (node.has(jsonKeys[3]))
      {
        type = node.getString(jsonKeys[3]);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      if (node.has(jsonKeys[2]))
      {
        level = Integer.decode(node.getString(jsonKeys[2]));
      }
    }
    catch (JSONException | NumberFormatException e)
    {
      e.printStackTrace();
    }
  }

  // Decodes an XOR-obfuscated string constant
  private static String xorDecode(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++)
    {
      char c = chars[i];
      int key;
      switch (i % 5)
      {
        case 0:
          key = 76;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 54;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 6;
          break;
      }
      chars[i] = (char) (key ^ c);
    }
    return new String(chars).intern();
  }

  public String getLabel()
  {
    return label;
  }

  public String getType()
  {
    return type;
  }

  public int getValidUntil()
  {
    return endId;
  }

  /**
   * True only for level 0, so the default -1 for a missing level is not root.
   */
  public boolean isRoot()
  {
    return level == 0;
  }

  /**
   * Any level below 5 counts as low, including the default -1, so an entry without a level key is
   * treated as low-level.
   */
  public boolean isLowLevel()
  {
    return level < 5;
  }

  public int getLevel()
  {
    return level;
  }

  private static char[] toCharArray(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 6;
    }
    return chars;
  }
}
