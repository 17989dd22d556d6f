/*
 * Maps five action types to Android key codes and answers whether a pressed key triggers a given
 * action. Construction either installs five default codes, or calls parseJson, which installs the
 * defaults and then lets entries from a JSON config replace them one type at a time. Each public
 * matches*Key method passes one fixed type to matches. matches accepts the stored code plus a few
 * hard-wired alternates for that type. The map is rebuilt on every parseJson call, so a second
 * call discards earlier overrides.
 */
package de.almenex.NasheTVBox.service;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodeLookup
{

  /**
   * Indices 0 to 4 are the action types used by initDefaults and the match methods; 5 to 8 are the
   * field names parseJson reads.
   */
  private static final String[] keys = new String[] {
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")) };

  /**
   * Holds at most one code per type, keyed by the type name; register keeps it that way.
   */
  private HashMap<String, Integer> codes;

  /**
   * Scans the map for the entry whose type equals the requested one. It returns true if key equals
   * that entry's code or one of the fixed alternates for the type, and false otherwise; a type
   * with no entry gives false. Example: with the defaults, matchesNextKey(KeyEvent.KEYCODE_N) is
   * true through the alternates even though the stored code is KEYCODE_MEDIA_NEXT.
   */
  private boolean matches(String type, int key)
  {
    Iterator<Map.Entry<String, Integer>> entries = this.codes.entrySet().iterator();

    boolean result;

    l0: do
    {
      do
      {
        if (!entries.hasNext())
        {
          result = false;
          break;
        }

        Map.Entry<String, Integer> entry = entries.next();
        String entryType = entry.getKey();
        Integer entryCode = entry.getValue();

        boolean sameType = entryType.equals(type);

        // with the guard flag set only the first entry's type is compared
        if (Channel.guardCounter != 0)
        {
          result = sameType;
          break l0;
        }

        // Each type branch below ends the search: a miss breaks the inner loop, which the step
        // after it turns into false, and a hit returns true at once.
        if (sameType)
        {
          // The type used by matchesPlayPauseKey also accepts KEYCODE_A, KEYCODE_0 and the literal
          // 10003, whatever code is stored.
          if (type.equals(keys[3]))
            if (key != entryCode.intValue() && key != KeyEvent.KEYCODE_A && key != KeyEvent.KEYCODE_0
                && key != 10003)
            {
              result = false;
              break;
            }
            else if (Channel.guardCounter == 0)
            {
              result = true;
              break l0;
            }

          if (type.equals(keys[0]))
            if (key != entryCode.intValue() && key != KeyEvent.KEYCODE_MEDIA_PREVIOUS && key != KeyEvent.KEYCODE_P)
            {
              result = false;
              break;
            }
            else if (Channel.guardCounter == 0)
            {
              result = true;
              break l0;
            }

          if (type.equals(keys[2]))
            if (key != entryCode.intValue() && key != KeyEvent.KEYCODE_MEDIA_NEXT && key != KeyEvent.KEYCODE_N)
            {
              result = false;
              break;
            }
            else if (Channel.guardCounter == 0)
            {
              result = true;
              break l0;
            }

          // The page-up type also accepts KEYCODE_F, and the page-down type below also accepts
          // KEYCODE_D.
          if (type.equals(keys[1]))
            if (key != entryCode.intValue() && key != KeyEvent.KEYCODE_F)
            {
              result = false;
              break;
            }
            else if (Channel.guardCounter == 0)
            {
              result = true;
              break l0;
            }

          if (type.equals(keys[4]))
            if (key != entryCode.intValue() && key != KeyEvent.KEYCODE_D)
            {
              result = false;
              break;
            }
            else if (Channel.guardCounter == 0)
            {
              result = true;
              break l0;
            }
        }

        if (Channel.guardCounter != 0)
        {
          result = false;
          break;
        }

      }
      while (Channel.guardCounter == 0);

      // This is reached only after a miss broke the inner loop or the map ran out of entries; both
      // mean no match.
      result = false;
      break;
    }
    while (false);

    return result;
  }

  /**
   * Removing before putting leaves one entry per type, so a later call for the same type replaces
   * the earlier code. For example, registering keys[2] with 66 after the defaults makes 66 the
   * stored code for matchesNextKey.
   */
  private void register(String type, int key)
  {
    HashMap<String, Integer> m;
    m = this.codes;
    try
    {
      if (m.containsKey(type))
      {
        m = this.codes;
        m.remove(type);
      }
    }
    catch (NumberFormatException e)
    {
      throw e;
    }

    m = this.codes;
    Integer code = Integer.valueOf(key);
    m.put(type, code);
  }

  /**
   * Builds a fresh map with the five default bindings, so types the config leaves out keep
   * working.
   */
  private void initDefaults()
  {
    this.codes = new HashMap<>();
    this.register(this.keys[3], KeyEvent.KEYCODE_0);
    this.register(this.keys[0], KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    this.register(this.keys[2], KeyEvent.KEYCODE_MEDIA_NEXT);
    this.register(this.keys[1], KeyEvent.KEYCODE_PAGE_UP);
    this.register(this.keys[4], KeyEvent.KEYCODE_PAGE_DOWN);
  }

  /**
   * Reads json[keys[6]][keys[7]], an array of objects that each hold a type (keys[8]) and a code
   * string (keys[5]). It registers every pair whose type is non-empty and whose code parses as an
   * integer. A null json, or a missing object or array, leaves only the defaults. A keys[6] or
   * keys[7] value of the wrong JSON type, or an array element that is not an object, throws
   * JSONException to the caller.
   */
  public void parseJson(JSONObject json) throws JSONException
  {
    initDefaults();

    if (json != null)
    {
      boolean present;
      try
      {
        present = json.has(keys[6]);
      }
      catch (NumberFormatException e1)
      {
        throw e1;
      }

      if (present)
      {
        JSONObject cs = json.getJSONObject(keys[6]);
        try
        {
          present = cs.has(keys[7]);
        }
        catch (NumberFormatException e1)
        {
          throw e1;
        }
        if (present)
        {
          JSONArray arr = cs.getJSONArray(keys[7]);
          if (arr != null)
          {
            for (int i = 0; i < arr.length(); i++)
            {
              JSONObject o = arr.getJSONObject(i);
              if (o != null)
              {

                String type = "";
                try
                {
                  if (o.has(keys[8]))
                    type = o.getString(keys[8]);
                }
                catch (NumberFormatException err)
                {
                  throw err;
                }

                // -1 doubles as the not-found marker, so a configured code of -1 is never
                // registered; the comparison further down unboxes codeInt and compares numbers.
                Integer codeInt = -1;
                if (o.has(keys[5]))
                {
                  String code = o.getString(keys[5]);

                  // A code that is not a decimal integer, such as "abc", only prints a stack
                  // trace, and that entry is dropped.
                  try
                  {
                    codeInt = Integer.parseInt(code);
                  }
                  catch (NumberFormatException e)
                  {
                    e.printStackTrace();
                  }
                }

                try
                {
                  if (!type.equals("") && codeInt != -1)
                    register(type, codeInt);
                }
                catch (NumberFormatException err)
                {
                  throw err;
                }
              }
              // When Channel.guardCounter is nonzero, parsing stops after the first array element.
              if (Channel.guardCounter != 0)
                return;
            }
          }
        }
      }
    }
  }

  public boolean matchesPreviousKey(int key)
  {
    return matches(keys[0], key);
  }

  public boolean matchesNextKey(int key)
  {
    return matches(keys[2], key);
  }

  public boolean matchesPageDownKey(int key)
  {
    return matches(keys[4], key);
  }

  public boolean matchesPageUpKey(int key)
  {
    return matches(keys[1], key);
  }

  public boolean matchesPlayPauseKey(int key)
  {
    return matches(keys[3], key);
  }

  /**
   * A null json is allowed and yields just the defaults; JSON shape errors propagate out of the
   * constructor.
   */
  public CodeLookup(JSONObject json) throws JSONException
  {
    parseJson(json);
  }

  public CodeLookup()
  {
    initDefaults();
  }

  // XOR-decodes an obfuscated key string with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // index % 5 picks the mask value, so index 6 reuses the slot 1 value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 'M';
        break;

      case 1:
        key = 99;
        break;

      case 2:
        key = 'u';
        break;

      case 3:
        key = 'y';
        break;

      default:
        key = '1';
      }

      char mask = (char) key;
      chars[index] = (char) (chars[index] ^ mask);
    }

    return new String(chars).intern();
  }

  private static char[] prepareChars(String text)
  {
    char[] chars = text.toCharArray();

    // A single-character input is first XORed with the same value decrypt uses for slot 4, and
    // decrypt then applies its slot 0 value.
    if (chars.length < 2)
    {
      char first = chars[0];
      char mask = '1';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
