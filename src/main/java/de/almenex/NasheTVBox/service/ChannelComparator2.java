package de.almenex.NasheTVBox.service;

import java.util.Comparator;

class ChannelComparator2 implements Comparator<Channel>
{
  final ChannelRepository owner;

  ChannelComparator2(ChannelRepository repository)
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
