/*
 * Callback through which a chosen RadioLive is handed to its handler.
 */
package net.melmemex.topnewspapers.interfaces;

import net.melmemex.topnewspapers.models.RadioLive;

public interface RadioSelectIntf {

    public void radioSelect(RadioLive radioLive);

}
