/*
 * Sorts channels by ascending channel number, returning 0 for equal numbers; compare reads only
 * the two numbers and never the stored repository.
 */
package de.almenex.NasheTVBox.service;

import java.util.Comparator;

class AllChannelsComparator implements Comparator<Channel>
{
  final ChannelRepository owner;

  AllChannelsComparator(ChannelRepository repository)
  {
    owner = repository;
  }

  @Override
  public int compare(Channel first, Channel second)
  {
    if (first.getChannelNumber() == second.getChannelNumber())
      return 0;

    if (first.getChannelNumber() < second.getChannelNumber())
      return -1;

    return 1;
  }
}
