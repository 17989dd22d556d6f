/*
 * Callback pair for a service request: one method is called on failure and one on completion, each
 * with the ServiceResponse.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.ServiceResponse;

public interface ServiceListener
{
   void onRequestFailed(final ServiceResponse state);
   
   void onRequestCompleted(final ServiceResponse state);
}
