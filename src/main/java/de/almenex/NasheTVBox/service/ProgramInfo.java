/*
 * Builds one program record from a JSON object: text fields, a rating, a genre, a release date, an
 * image URL and a list of NewsItem entries. Four of the text fields pass through Html.fromHtml,
 * which reduces markup and entities to plain text. All reads share one outer try, and each inner
 * catch rethrows, so the first JSONException stops the constructor. Fields read before it keep
 * their values, and later ones stay at the empty defaults set by reset. The no-argument
 * constructor gives an all-empty record.
 */
package de.almenex.NasheTVBox.service;

import android.text.Html;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramInfo
{

  /**
   * JSON field names, picked by array position in the constructor.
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
      decrypt(prepareChars("")),
      decrypt(prepareChars("")),
      decrypt(prepareChars("")) };

  private String                   description;
  private String                   longDescription;
  private String                   subtitle;
  private String                   summary;
  private String                   title;
  private String                   rating;
  private String                   shortDescription;
  private String                   genre;
  private String                   releaseDate;
  private String                   imageUrl;
  private String                   label;
  /**
   * The list that getEntries hands out directly and that addEntry extends.
   */
  private ArrayList<NewsItem>      entries;

  public void addEntry(NewsItem newsItem)
  {
    entries.add(newsItem);
  }

  /**
   * json must not be null: the calls on it would throw a NullPointerException, which the catch at
   * the end does not handle.
   */
  public ProgramInfo(JSONObject json)
  {
    // Every field starts as an empty string, so a missing key reads as "" rather than null.
    reset();

    try
    {

      if (json.has(keys[6]))
        this.title = json.getString(keys[6]);

      try
      {
        // Html.fromHtml turns a value such as "a &amp; <b>b</b>" into "a & b".
        if (json.has(keys[3]))
          this.shortDescription = Html.fromHtml(json.getString(keys[3]))
              .toString();

      }
      catch (JSONException e1)
      {
        throw e1;
      }
      try
      {
        if (json.has(keys[1]))
          this.longDescription = Html.fromHtml(json.getString(keys[1]))
              .toString();
      }
      catch (JSONException e)
      {
        throw e;
      }

      try
      {
        if (json.has(keys[9]))
          this.genre = json.getString(keys[9]);
      }
      catch (JSONException e5)
      {
        throw e5;
      }

      try
      {
        if (json.has(keys[5]))
          this.label = json.getString(keys[5]);
      }
      catch (JSONException e4)
      {
        throw e4;
      }

      try
      {
        if (json.has(keys[0]))
          this.description = Html.fromHtml(json.getString(keys[0])).toString();
      }
      catch (JSONException e)
      {
        throw e;
      }

      try
      {
        if (json.has(keys[2]))
          this.releaseDate = Html.fromHtml(json.getString(keys[2])).toString();
      }
      catch (JSONException e3)
      {
        throw e3;
      }

      try
      {
        if (json.has(keys[8]))
          this.subtitle = json.getString(keys[8]);
      }
      catch (JSONException e6)
      {
        throw e6;
      }

      try
      {
        if (json.has(keys[4]))
          this.rating = json.getString(keys[4]);
      }
      catch (JSONException e7)
      {
        throw e7;
      }

      try
      {
        if (json.has(keys[7]))
          this.imageUrl = json.getString(keys[7]);
      }
      catch (JSONException e8)
      {
        throw e8;
      }

      // An element that fails to convert stops the list at that point; entries added before it
      // stay.
      if (json.has(keys[10]))
      {
        JSONArray newsEntries = json.getJSONArray(keys[10]);
        int i = 0;
        while (i < newsEntries.length())
        {
          try
          {
            addEntry(new NewsItem(newsEntries.getJSONObject(i)));
          }
          catch (JSONException e9)
          {
            throw e9;
          }
          i++;

          // When Channel.guardCounter is nonzero, only the first entry is added.
          if (Channel.guardCounter != 0)
            break;
          if (Channel.guardCounter != 0)
            break;
        }
      }
    }
    catch (JSONException e10)
    {
      // Parse errors end here as a printed stack trace; the caller gets a partly filled object and
      // no exception.
      e10.printStackTrace();
    }
  }

  private void reset()
  {
    this.description = "";
    this.summary = "";
    this.shortDescription = "";
    this.longDescription = "";
    this.subtitle = "";
    this.title = "";
    this.entries = new ArrayList<>();
    this.rating = "";
    this.genre = "";
    this.releaseDate = "";
    this.imageUrl = "";
    this.label = "";
  }

  public ProgramInfo()
  {
    reset();
  }

  public String getTitle()
  {
    return title;
  }

  public String getDescription()
  {
    return description;
  }

  public String getSubtitle()
  {
    return subtitle;
  }

  public String getRating()
  {
    return rating;
  }

  public ArrayList<NewsItem> getEntries()
  {
    return entries;
  }

  public String getGenre()
  {
    return genre;
  }

  public String getReleaseDate()
  {
    return releaseDate;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  // XOR-decodes an obfuscated key string with a repeating five-value mask
  private static String decrypt(char[] chars)
  {
    for (int index = 0, length = chars.length; length > index; ++index)
    {
      // index % 5 picks the mask value, so index 9 uses the slot 4 value.
      int slot = index % 5;

      int key;

      switch (slot)
      {
      case 0:
        key = 49;
        break;

      case 1:
        key = 78;
        break;

      case 2:
        key = 29;
        break;

      case 3:
        key = 'I';
        break;

      default:
        key = 37;
      }

      char mask = (char) key;
      chars[index] = (char) (chars[index] ^ mask);
    }

    return new String(chars).intern();
  }

  private static char[] prepareChars(String text)
  {
    char[] chars = text.toCharArray();

    // Only one-character input gets this extra XOR, with the same value decrypt uses for slot 4,
    // before decrypt applies its slot 0 value.
    if (chars.length < 2)
    {
      char first = chars[0];
      char mask = '%';
      chars[0] = (char) (first ^ mask);
    }
    return chars;
  }
}
