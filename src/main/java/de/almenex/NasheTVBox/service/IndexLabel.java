/*
 * Holds a mutable pair of an integer index and a text label; the no-argument constructor starts
 * with index -1 and an empty label.
 */
package de.almenex.NasheTVBox.service;

public class IndexLabel
{
	public IndexLabel()
	{
		index = -1;
		label = "";
	}

	public IndexLabel(int index, String label)
	{
		this.index = index;
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getIndex()
	{
		return index;
	}

	private int index;
	private String label;
}
