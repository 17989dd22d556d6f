package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.PlayerState;

public interface ServiceListener
{
   void onItemAdded(final PlayerState state);
   
   void onItemRemoved(final PlayerState state);
}
