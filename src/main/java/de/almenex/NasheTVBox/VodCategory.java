/*
 * Category at a position in the store whose type is ContentType.VOD; it also keeps its own
 * reference to that store.
 */
package de.almenex.NasheTVBox;

class VodCategory extends ContentCategory {

	final ChannelSelectionStore owner;
	public VodCategory(ChannelSelectionStore aOwner, int aPosition) {
		super(aOwner, aPosition);
		owner = aOwner;
	}

	@Override
	ContentType getType() {
		return ContentType.VOD;
	}
	
}
