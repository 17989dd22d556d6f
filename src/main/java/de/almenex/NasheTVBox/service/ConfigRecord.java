/*
 * Holds a version number, a URL and a label read from a flat JSON object; each stays at its reset
 * default (-1 or an empty string) until parseJson finds it. Each key is read in its own try block.
 * A value that fails to convert prints a stack trace and leaves only that field at its default.
 */
package de.almenex.NasheTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRecord
{

  /**
   * Field names by position: 0 fills url, 1 fills label and 2 fills version.
   */
  private static final String[] keys = new String[] {
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")) };

  private String  url;
  private String  label;
  private int     version;

  public void parseJson(JSONObject json)
  {
    // Resetting first means a key absent from this object reads as the default, not as a value
    // kept from an earlier call.
    reset();

    // A null object leaves all three defaults in place.
    if (json != null)
    {
      if (json.has(keys[2]))
      {
        try
        {
          this.version = json.getInt(keys[2]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      if (json.has(keys[0]))
      {
        try
        {
          this.url = json.getString(keys[0]);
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
          this.label = json.getString(keys[1]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public ConfigRecord()
  {
    reset();
  }

  private void reset()
  {
    this.version = -1;
    this.url = "";
    this.label = "";
  }

  public int getVersion()
  {
    return version;
  }

  public String getLabel()
  {
    return label;
  }

  public String getUrl()
  {
    return url;
  }

  // XOR-decodes an obfuscated key string with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // Cycles through five mask values by index, so index 5 reuses the slot 0 value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 4;
        break;

      case 1:
        key = 41;
        break;

      case 2:
        key = 126;
        break;

      case 3:
        key = 36;
        break;

      default:
        key = 87;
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
      char mask = 'W';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
