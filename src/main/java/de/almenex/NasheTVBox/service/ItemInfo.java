/*
 * Holds an integer id and a name read from a JSON object. They default to -1 and an empty string
 * when the object is null, the key is absent, or the value fails to convert; a failed conversion
 * also prints a stack trace.
 */
package de.almenex.NasheTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemInfo
{

  private static final String[] keys = new String[] {
      decrypt(prepareChars("")), decrypt(prepareChars("")) };

  private int                   id;

  private String                name;

  public void parseJson(JSONObject json)
  {
    // Resetting before reading keeps a reused instance from holding on to a previous id or name.
    reset();

    if (json != null)
    {
      if (json.has(keys[0]))
      {
        try
        {
          this.id = json.getInt(keys[0]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      if (json.has(keys[1]))
      {
        try
        {
          this.name = json.getString(keys[1]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public ItemInfo()
  {
    reset();
  }

  private void reset()
  {
    this.id = -1;
    this.name = "";
  }

  public int getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  // XOR-decodes an obfuscated key string with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // index % 5 selects the mask, so index 12 uses the slot 2 value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 119;
        break;

      case 1:
        key = 72;
        break;

      case 2:
        key = ' ';
        break;

      case 3:
        key = '`';
        break;

      default:
        key = 99;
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
      char mask = 'c';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
