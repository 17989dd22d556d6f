/*
 * Category at a position in the store whose type is ContentType.TV; it also keeps its own
 * reference to that store.
 */
package de.almenex.NasheTVBox;

class TvCategory extends ContentCategory {

	final ChannelSelectionStore owner;
	public TvCategory(ChannelSelectionStore aOwner, int aPosition) {
		super(aOwner, aPosition);
		owner = aOwner;
	}

	@Override
	ContentType getType() {
		return ContentType.TV;
	}
	
}
