/*
 * Base for a category that sits at a fixed position in a ChannelSelectionStore. Subclasses
 * override getType, which returns ContentType.undef here.
 */
package de.almenex.NasheTVBox;

public abstract class ContentCategory {

	final ChannelSelectionStore host;
	private int position;
	
	public ContentCategory(ChannelSelectionStore aContext, int aPosition) {
		host = aContext;
		position = aPosition;
	}
	
	public int getPosition() {
		return position;
	}
	
	ContentType getType() {
		return ContentType.undef;
	}
}
