/*
 * Parses a menu XML resource into items reported to an ActionPopupMenu. inflate opens the
 * resource, and parseChildren first requires the root start tag to be tagMerge, otherwise it
 * throws. It then walks the events: each tagDefault start passes its attributes to a shared
 * MenuItemParser, and each tagDefault end finishes that item. Any other tag is skipped until an
 * end tag with its name. Parsing stops at the end of tagMerge, and reaching the end of the
 * document first is an error. Parser errors are wrapped in InflateException, and the parser is
 * always closed.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ViewInflater {
    /**
     * Source of the resources read in inflate; it is also exposed through getContext.
     */
    private Context context;
    private static final String tagEnd = decrypt(toCharKey(""));
    private static final String tagItem = decrypt(toCharKey(""));
    private static final String tagRoot = decrypt(toCharKey(""));
    private static final String tagMerge = decrypt(toCharKey(""));
    private static final String tagInclude = decrypt(toCharKey(""));
    private static final String tagDefault = decrypt(toCharKey(""));
    /**
     * Message text: 0 for an early end of document, 1 as the prefix before an unexpected root tag
     * name, 2 for the InflateException message.
     */
    private static final String[] decryptedTags = new String[] { decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")) };

    /**
     * Static accessor so other classes in the package can reach the inflater's context.
     */
    static Context getContext(ViewInflater viewInflater) {
        return viewInflater.context;
    }
    
    private void parseChildren(XmlPullParser parser, AttributeSet attrs, ActionPopupMenu listener)
        throws XmlPullParserException, IOException {
        // One MenuItemParser is reused for every item in the resource.
        MenuItemParser itemParser = new MenuItemParser(this, listener);
        // The name of the unknown tag being skipped, or null when not skipping.
        String endTag = null;
        boolean endFound = false;
        int type = parser.getEventType();

        // Moves forward to the first start tag. If that tag is tagMerge, it steps one event past
        // it and leaves the loop, and any other name throws. If the document ends first, the loop
        // exits with END_DOCUMENT, and the while loop below then throws decryptedTags[0].
        for (;;) {
        	if (type == parser.START_TAG) {
	        	String tag = parser.getName();
	            if (tag.equals(tagMerge)) {
	                type = parser.next();
	                break;
	            } else {
	            	throw new RuntimeException(decryptedTags[1] + tag);
	            }
        	}
            
            type = parser.next();
            if (type == parser.END_DOCUMENT) {
            	break;
            }
        }
        
        // Every event type other than start tag, end tag and end of document, such as text, falls
        // through the switch and is simply passed over.
        while (!endFound) {
        	switch (type) {
			case XmlPullParser.END_DOCUMENT:
				throw new RuntimeException(decryptedTags[0]);
				
            case XmlPullParser.START_TAG:
                // Skip everything inside an unknown tag until its end tag
                if (endTag != null) {
                    break;
                }
                
                String tag = parser.getName();
                if (tag.equals(tagDefault)) {
                    // The AttributeSet wraps the parser itself, so reading it at this START_TAG
                    // gives this tag's attributes.
                    itemParser.readAttributes(attrs);
                } else {
                    endTag = tag;
                }
                break;
            case XmlPullParser.END_TAG:
                tag = parser.getName();
                // End tags are matched by name only, so skipping ends at the first end tag named
                // endTag. A tagMerge end is still recognised while skipping, because the later
                // branches are still checked.
                if (endTag != null && tag.equals(endTag)) {
                    endTag = null;
                } else if (tag.equals(tagDefault)) {
                    // finish is called only when the item parser does not report itself done.
                    if (!itemParser.isDone()) {
                        itemParser.finish();
                    }
                } else if (tag.equals(tagMerge)) {
                    endFound = true;
                }
                break;
            }
			// Advances after every handled event, including the one that sets endFound.
			type = parser.next();
		}
    }

    public ViewInflater(Context context) {
        this.context = context;
    }

    /**
     * Applies one of five XOR keys to each character by index modulo 5, in place. For example,
     * index 6 gives 6 % 5 = 1 and uses 0x25. Returns the interned string.
     */
    private static String decrypt(final char[] array) {
        for (int i = 0, l = array.length; l > i; i++) {
            switch (i % 5) {
            case 0:
                array[i] ^= 0x1a;
                break;
            case 1:
                array[i] ^= 0x25;
                break;
            case 2:
                array[i] ^= 0x1d;
                break;
            case 3:
                array[i] ^= 0x5a;
                break;
            default:
                array[i] ^= 0x22;
                break;
            }
        }
        return new String(array).intern();
    }

    /**
     * A one-character key is XORed with 0x22 before decrypt; keys of two or more characters are
     * returned unchanged.
     */
    private static char[] toCharKey(final String key) {
        final char[] array = key.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x22;
        }
        return array;
    }

    /**
     * menuRes must be an XML resource, because getLayout is used to read it.
     * XmlPullParserException and IOException become an InflateException with decryptedTags[2],
     * while RuntimeExceptions from parseChildren propagate unwrapped.
     */
    public void inflate(int menuRes, ActionPopupMenu listener) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getLayout(menuRes);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            parseChildren(parser, attrs, listener);
        } catch (XmlPullParserException e) {
            throw new InflateException(decryptedTags[2], e);
        } catch (IOException e) {
            throw new InflateException(decryptedTags[2], e);
        } finally {
            // The null check covers getLayout throwing before a parser exists; otherwise the
            // parser is closed on every path.
            if (parser != null){ 
            	parser.close();
            }
        }
    }

}
