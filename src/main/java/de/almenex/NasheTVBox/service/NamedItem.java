/*
 * Holds an integer id and a name, filled either through the constructor and setters or from a JSON
 * object by parseJson. The two JSON key names in jsonKeys are built once, when the class loads, by
 * toCharArray and xorDecode. parseJson reads the id with key index 1 and the name with key index
 * 0.
 */
package de.almenex.NasheTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedItem
{
  private static final String jsonKeys[] = {xorDecode(toCharArray("")),
                                            xorDecode(toCharArray(""))};
  private int                 id;
  private String              name;

  public NamedItem()
  {
    reset();
  }

  public NamedItem(int i, String s)
  {
    id = i;
    name = s;
  }

  /**
   * The unset state is id -1 and an empty name, which both the no-argument constructor and
   * parseJson start from.
   */
  private void reset()
  {
    id = -1;
    name = "";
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
          key = 116;
          break;
        case 1:
          key = 76;
          break;
        case 2:
          key = 26;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 63;
          break;
      }
      chars[i] = (char) (key ^ c);
    }
    return new String(chars).intern();
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void parseJson(JSONObject node)
  {
    // Starting from reset means a null node, a missing key or a value of the wrong type leaves id
    // -1 or name empty, rather than keeping values from an earlier parse. Each field is read in
    // its own try, so one failure does not stop the other.
    reset();
    if (node != null)
    {
      if (node.has(jsonKeys[1]))
      {
        try
        {
          id = node.getInt(jsonKeys[1]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      if (node.has(jsonKeys[0]))
      {
        try
        {
          name = node.getString(jsonKeys[0]);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public String getName()
  {
    return name;
  }

  public int getId()
  {
    return id;
  }

  private static char[] toCharArray(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 63;
    }
    return chars;
  }
}
