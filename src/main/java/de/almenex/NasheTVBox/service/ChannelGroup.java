/*
 * Holds one group read from a JSON object: parseJson resets every field, then pulls three text
 * fields, a sort order and an array of ProfileEntry packets from a nested object, and hands the
 * whole outer object to the PlaybackOptions instance to read its settings. Each lookup sits in its
 * own try block. A missing or mistyped field only prints a stack trace and stays at its reset
 * value, while the other fields still load. Callers read the result through getters that return
 * the live fields.
 */
package de.almenex.NasheTVBox.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGroup
{

  /**
   * Lookup names for the JSON fields, built once at class load by passing each literal through
   * prepareChars and then decrypt; parseJson picks them by array position.
   */
  private static final String[] keys = new String[] {
      decrypt(prepareChars("")), decrypt(prepareChars("")),
      decrypt(prepareChars("")), decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")) };

  private String                 title;
  private String                 header;
  private String                 summary;

  private int                    sortOrder;

  private int                    position;

  private ArrayList<ProfileEntry> packets;

  private PlaybackOptions        settings;

  public void parseJson(JSONObject json)
  {
    // Clearing first means a second call never mixes data from two objects. It also installs a
    // fresh packet list and settings object, so a list returned earlier by getPackets keeps the
    // old entries.
    reset();
    JSONObject accountJson = null;
    try
    {
      accountJson = json.getJSONObject(keys[1]);
    }
    catch (JSONException e1)
    {
      e1.printStackTrace();
    }
    // Without the nested object nothing else is read, not even the settings, and every field keeps
    // its reset value.
    if (accountJson != null)
    {
      try
      {
        if (accountJson.has(keys[0]))
          this.summary = accountJson.getString(keys[0]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      try
      {
        if (accountJson.has(keys[2]))
          this.title = accountJson.getString(keys[2]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      try
      {
        if (accountJson.has(keys[3]))
          this.header = accountJson.getString(keys[3]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      try
      {
        if (accountJson.has(keys[5]))
          this.sortOrder = accountJson.getInt(keys[5]);
      }
      catch (JSONException e2)
      {
        e2.printStackTrace();
      }

      // Settings are read from the outer object passed in, not from the nested one.
      settings.readSettings(json);

      JSONArray packetArray = null;
      try
      {
        packetArray = accountJson.getJSONArray(keys[4]);
      }
      catch (JSONException e3)
      {
        e3.printStackTrace();
      }

      if (packetArray != null && packetArray.length() > 0)
        for (int i = 0; i < packetArray.length(); i++)
        {
          ProfileEntry packet = null;

          try
          {
            packet = new ProfileEntry(packetArray.getJSONObject(i));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          // Elements that fail to convert are skipped, so the list can end up shorter than the
          // JSON array.
          if (packet != null)
            this.packets.add(packet);

          // When Channel.guardCounter is nonzero the loop stops after the first element.
          if (Channel.guardCounter != 0)
            break;
        }
      return;
    }
  }

  public void applyExtras(JSONObject extras)
  {
  }

  public ChannelGroup()
  {
    super();
    reset();
  }

  private void reset()
  {
    this.summary = "";
    this.title = "";
    this.header = "";
    // -1 marks a sort order that was never read from JSON.
    this.sortOrder = -1;
    this.position = 0;
    this.packets = new ArrayList<>();
    this.settings = new PlaybackOptions();
  }

  public ArrayList<ProfileEntry> getPackets()
  {
    return packets;
  }

  public String getTitle()
  {
    return title;
  }

  public PlaybackOptions getSettings()
  {
    return settings;
  }

  public String getHeader()
  {
    return header;
  }

  public String getSummary()
  {
    return summary;
  }

  // XOR-decodes an obfuscated key string with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // The mask value repeats every five characters: index 7 gives 7 % 5 = 2 and so uses the slot
      // 2 value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 28;
        break;

      case 1:
        key = 43;
        break;

      case 2:
        key = 21;
        break;

      case 3:
        key = 12;
        break;

      default:
        key = 107;
      }

      char mask = (char) key;
      chars[index] = (char) (chars[index] ^ mask);
    }

    // intern returns the canonical String instance, so equal lookup names share one object.
    return new String(chars).intern();
  }

  private static char[] prepareChars(String text)
  {
    char[] chars = text.toCharArray();

    // Only an input of one character gets this extra XOR, with the same value decrypt uses for
    // slot 4; decrypt then applies its slot 0 value on top of it.
    if (chars.length < 2)
    {
      char first = chars[0];
      char mask = 'k';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
