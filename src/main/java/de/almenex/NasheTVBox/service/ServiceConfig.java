/*
 * Holds four lists built from one JSON config object: categories as StatusResponse, menu items as
 * NamedItem, name/id pairs as ItemInfo and groups as ConfigRecord. parseJson appends to the lists
 * rather than replacing them, so clearAll must run before a reparse to avoid duplicates.
 * getIdByName looks up an id in the name/id list. The getters return the live lists, so callers
 * see and can change the same objects.
 */
package de.almenex.NasheTVBox.service;

import de.almenex.NasheTVBox.AppSettings2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfig
{
  private static final String   jsonKeys[] = {xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray("")),
                                              xorDecode(toCharArray(""))};
  private ArrayList<ConfigRecord> groups;
  private ArrayList<ItemInfo>     nameIds;
  private ArrayList<NamedItem>    menuItems;
  private ArrayList<StatusResponse> categories;

  public ServiceConfig()
  {
    menuItems = new ArrayList<NamedItem>();
    nameIds = new ArrayList<ItemInfo>();
    categories = new ArrayList<StatusResponse>();
    groups = new ArrayList<ConfigRecord>();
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
          key = 124;
          break;
        case 1:
          key = 44;
          break;
        case 2:
          key = 52;
          break;
        case 3:
          key = 41;
          break;
        default:
          key = 32;
          break;
      }
      chars[i] = (char) (key ^ c);
    }
    return new String(chars).intern();
  }

  public int getIdByName(String name)
  {
    // The default result is the first entry's id, or 0 for an empty list, and a name that is not
    // found returns that default. With entries (a,3) and (b,7), "b" gives 7 and "c" gives 3.
    int rv = nameIds.size() > 0 ? nameIds.get(0).getId() : 0;
    for (ItemInfo item : nameIds)
    {
      boolean found = item.getName().equals(name);
      // When Channel.guardCounter is nonzero, only the first entry is checked, and the result
      // becomes 1 or 0 depending on whether its name matches, instead of an id.
      if (Channel.guardCounter != 0)
      {
        rv = found ? 1 : 0;
        break;
      }
      if (found)
      {
        rv = item.getId();
        if (! (Channel.guardCounter != 0))
        {
          break;
        }
      }
      if (Channel.guardCounter != 0)
      {
        break;
      }
    }
    return rv;
  }

  public ArrayList<ItemInfo> getNameIds()
  {
    return nameIds;
  }

  public void parseJson(JSONObject data)
  {
    if (data != null)
    {
      JSONArray array = null;
      try
      {
        // A missing or non-array key is caught and leaves array null, so this section is skipped
        // and the later sections still parse.
        array = data.getJSONArray(jsonKeys[3]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      if (array != null)
      {
        for (int i = 0; i < array.length(); i++)
        {
          // If reading element i fails, the unparsed StatusResponse is still added, so list
          // positions keep matching array positions.
          StatusResponse status = new StatusResponse();
          try
          {
            status.parse(array.getJSONObject(i));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          categories.add(status);
          // A nonzero Channel.guardCounter stops each of these loops after its first element.
          if (Channel.guardCounter != 0)
          {
            break;
          }
        }
      }
      // array is cleared so that a failed second lookup does not reuse the categories array.
      array = null;
      try
      {
        array = data.getJSONArray(jsonKeys[1]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Two fixed entries, ids 6004 and 6009 with labels from AppSettings2, come before this
      // call's parsed items, even when the menu array is missing. Each parseJson call adds them
      // again.
      menuItems.add(new NamedItem(6004, AppSettings2.newFilmsLabel));
      menuItems.add(new NamedItem(6009, AppSettings2.allFilmsLabel));
      if (array != null)
      {
        for (int i = 0; i < array.length(); i++)
        {
          NamedItem item = new NamedItem();
          try
          {
            item.parseJson(array.getJSONObject(i));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          menuItems.add(item);
          if (Channel.guardCounter != 0)
          {
            break;
          }
        }
      }
      JSONArray jsonArray = null;
      try
      {
        jsonArray = data.getJSONArray(jsonKeys[2]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      if (jsonArray != null)
      {
        for (int i = 0; i < jsonArray.length(); i++)
        {
          ItemInfo info = new ItemInfo();
          try
          {
            info.parseJson(jsonArray.getJSONObject(i));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          nameIds.add(info);
          if (Channel.guardCounter != 0)
          {
            break;
          }
        }
      }
      jsonArray = null;
      try
      {
        jsonArray = data.getJSONArray(jsonKeys[0]);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      if (jsonArray != null)
      {
        for (int i = 0; i < jsonArray.length(); i++)
        {
          ConfigRecord rec = new ConfigRecord();
          try
          {
            rec.parseJson(jsonArray.getJSONObject(i));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          groups.add(rec);
          if (Channel.guardCounter != 0)
          {
            break;
          }
        }
      }
    }
  }

  public ArrayList<StatusResponse> getCategories()
  {
    return categories;
  }

  public ArrayList<NamedItem> getMenuItems()
  {
    return menuItems;
  }

  public ArrayList<ConfigRecord> getGroups()
  {
    return groups;
  }

  /**
   * Empties all four lists in place, so lists already obtained from the getters become empty too.
   */
  public void clearAll()
  {
    menuItems.clear();
    nameIds.clear();
    categories.clear();
    groups.clear();
  }

  private static char[] toCharArray(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 32;
    }
    return chars;
  }
}
